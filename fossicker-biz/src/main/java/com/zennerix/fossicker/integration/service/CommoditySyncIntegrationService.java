/*
 * Looks up coupon info for a goods id, first in Redis and otherwise through the fossicker-sync
 * Feign client. The Redis key is COMMODITY_COUPON_INFO extended with the goods id, so there is one
 * cached entry per goods. That entry is used only when its source matches the requested source.
 * Results from the remote call are not written back to the cache here.
 */
package com.zennerix.fossicker.integration.service;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.constant.CommonCommodityRedisKey;
import com.zennerix.fossicker.integration.dto.CommodityCouponInfoDTO;
import com.zennerix.fossicker.integration.facade.CommoditySyncFeignService;
import com.zennerix.fossicker.integration.param.GetCouponInfoParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CommoditySyncIntegrationService {

    private final static Logger log = LoggerFactory.getLogger(CommoditySyncIntegrationService.class);

    @Autowired
    private CommoditySyncFeignService commoditySyncFeignService;
    @Autowired
    private RedisStringAdapter redisStringAdapter;

    /**
     * 优先查询缓存，缓存查询不到，再调用fossicker-sync的接口
     *
     * @param param 查询参数
     * @return 优惠券信息
     */
    public CommodityCouponInfoDTO loadCouponInfoFromCache(GetCouponInfoParam param) {

        if (log.isDebugEnabled()) {
            log.debug("查询高佣信息，请求参数: {}", JSON.toJSONString(param));
        }

        KeyGenerator keyGenerator = CommonCommodityRedisKey.COMMODITY_COUPON_INFO.copy().appendKey(param.getGoodsId());

        CommodityCouponInfoDTO couponInfoDTO = redisStringAdapter.get(keyGenerator, CommodityCouponInfoDTO.class);
        // A cached entry for goods 1001 with source 2 is skipped when sourceFrom is 1, and the
        // remote service is called instead; Objects.equals also counts two null sources as a
        // match.
        if (!Objects.isNull(couponInfoDTO) && Objects.equals(couponInfoDTO.getSource(), param.getSourceFrom())) {
            return couponInfoDTO;
        }
        try {
            ResponseJson<CommodityCouponInfoDTO> couponInfo = commoditySyncFeignService.getCouponInfo(param.getGoodsId(), param.getSourceFrom());
            // A null response, or one whose success() is false, is logged as a warning and yields
            // null.
            if (!Objects.nonNull(couponInfo) || !couponInfo.success()) {
                log.warn("调用fossicker-sync服务查询优惠券信息失败，goodsId: {}", param.getGoodsId());
                return couponInfoDTO = null;
            }
            // On success the result is returned as it is, and it may itself be null.
            return couponInfo.getResult();
        } catch (Exception e) {
            log.error("调用同步模块失败", e);
            // On exception, returns null, as the cache held no entry for this source.
            return null;
        }
    }
}
