/*
 * Keeps advert-platform tickets in step with commodity data. adAdvertTicket creates an asset, then
 * a ticket that references it, and records the resulting TicketInfo in a Redis hash keyed by goods
 * id. updateAdvertTicket and deleteAdvertTicket read that hash entry first and do nothing without
 * it. The no-argument updateAdvertTicket runs the single-goods update over every key in the hash,
 * and all platform calls go through post.
 */
package com.zennerix.fossicker.commodity.facade.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.common.utils.OkHttpUtils;
import com.zennerix.fossicker.commodity.config.AdvertTicketProperties;
import com.zennerix.fossicker.commodity.facade.TicketFacadeService;
import com.zennerix.fossicker.commodity.model.dto.AdvertTicketResultDto;
import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;
import com.zennerix.fossicker.commodity.model.param.TicketInfo;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceProxyService;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.vo.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 广告券：商品在广告平台(变现猫)上建素材和券；券面额、佣金变化时同步更新，删除时下线。
 * 已建的券缓存在 redis hash commodity:ticket:info，字段为商品id。
 */
@Service
public class TicketFacadeServiceImpl implements TicketFacadeService {

    private static final Logger log = LoggerFactory.getLogger(TicketFacadeServiceImpl.class);

    @Autowired
    private AdvertTicketProperties advertTicketProperties;

    @Autowired
    private CommodityInfoSourceProxyService commodityInfoSourceProxyService;

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * 新增广告券：先建素材，再用素材建券
     */
    @Override
    public Message adAdvertTicket(Long advertId) throws Exception {
        // Detail is loaded with coupon information, because the ticket carries the coupon price
        // and coupon URL.
        CommodityInfoDTO info = currentInfo(advertId);
        if (Objects.isNull(info)) {
            return Message.build(false).setMessage("商品不存在");
        }
        Map<String, Object> asset = baseParams();
        asset.put("goodsId", advertId);
        asset.put("title", info.getCommodityTitle());
        asset.put("imgUrl", info.getMainPic());
        asset.put("bgImgUrl", advertTicketProperties.getBgImgUrl());
        asset.put("advertiser", advertTicketProperties.getAdvertiser());
        asset.put("tags", advertTicketProperties.getTags());
        // The asset must exist first, since its returned id becomes the ticket's assetId; an
        // exception from post goes straight to the caller.
        AdvertTicketResultDto assetResult = post(advertTicketProperties.getAdAssetUrl(), asset);
        // A failed asset call returns before any ticket call or Redis write.
        if (!assetResult.isSuccessed()) {
            return Message.build(false).setMessage("新增广告素材失败: " + assetResult.getErrorDesc());
        }

        TicketInfo ticketInfo = new TicketInfo();
        // Spring copies the properties whose names and types match; assetId and url come from
        // other sources and are set by hand.
        BeanUtils.copyProperties(info, ticketInfo);
        ticketInfo.setAssetId(assetResult.getReturnValue());
        ticketInfo.setCouponPrice(info.getCouponPrice());
        ticketInfo.setPlatformCommissionPrice(info.getPlatformCommissionPrice());
        ticketInfo.setUrl(info.getCouponUrl());
        AdvertTicketResultDto ticketResult = post(advertTicketProperties.getAdTicketUrl(), ticketParams(ticketInfo));
        // When ticket creation fails nothing is cached, so later update and delete calls ignore
        // this goods id.
        if (!ticketResult.isSuccessed()) {
            return Message.build(false).setMessage("新增广告券失败: " + ticketResult.getErrorDesc());
        }
        ticketInfo.setTicketId(ticketResult.getReturnValue());
        // The cached entry is the baseline updateAdvertTicket compares against and the source of
        // the ticket id for deleteAdvertTicket.
        redisHashMapAdapter.put(CommodityRedisKeyConstants.COMMODITY_TICKET_GOODS_INFO, String.valueOf(advertId), ticketInfo);
        return Message.build(true);
    }

    /**
     * 券面额或佣金与当前商品信息不一致时更新券和素材
     * @return 是否做了更新
     */
    @Override
    public boolean updateAdvertTicket(Long advertId) throws Exception {
        // Only goods already cached by adAdvertTicket are updated.
        TicketInfo ticketInfo = redisHashMapAdapter.get(CommodityRedisKeyConstants.COMMODITY_TICKET_GOODS_INFO,
                String.valueOf(advertId), TicketInfo.class);
        if (Objects.isNull(ticketInfo)) {
            return false;
        }
        CommodityInfoDTO info = currentInfo(advertId);
        // Example: cached coupon 5.0 with commission 2.1 against current coupon 5.0 with
        // commission 2.4 differs, so the update goes ahead. A failed detail lookup also returns
        // false.
        if (Objects.isNull(info) || (Objects.equals(info.getCouponPrice(), ticketInfo.getCouponPrice())
                && Objects.equals(info.getPlatformCommissionPrice(), ticketInfo.getPlatformCommissionPrice()))) {
            return false;
        }
        ticketInfo.setCouponPrice(info.getCouponPrice());
        ticketInfo.setPlatformCommissionPrice(info.getPlatformCommissionPrice());
        ticketInfo.setUrl(info.getCouponUrl());
        // A failed ticket update leaves the cache unchanged, so the next run compares against the
        // old values and tries again.
        if (!post(advertTicketProperties.getUpTicketUrl(), ticketParams(ticketInfo)).isSuccessed()) {
            return false;
        }
        Map<String, Object> asset = baseParams();
        asset.put("assetId", ticketInfo.getAssetId());
        asset.put("title", info.getCommodityTitle());
        asset.put("imgUrl", info.getMainPic());
        // The asset update result is not checked; the cache is written once the ticket update has
        // succeeded.
        post(advertTicketProperties.getUpdateAssetUrl(), asset);
        redisHashMapAdapter.put(CommodityRedisKeyConstants.COMMODITY_TICKET_GOODS_INFO, String.valueOf(advertId), ticketInfo);
        return true;
    }

    /**
     * 下线广告券
     * @return 下线的券数
     */
    @Override
    public int deleteAdvertTicket(Long advertId) {
        TicketInfo ticketInfo = redisHashMapAdapter.get(CommodityRedisKeyConstants.COMMODITY_TICKET_GOODS_INFO,
                String.valueOf(advertId), TicketInfo.class);
        if (Objects.isNull(ticketInfo)) {
            return 0;
        }
        Map<String, Object> params = baseParams();
        params.put("ticketId", ticketInfo.getTicketId());
        // Status 0 is the value sent to take the ticket offline.
        params.put("status", 0);
        try {
            // Exceptions are caught here and reported as 0; the cache entry is kept, so a later
            // call can retry.
            if (!post(advertTicketProperties.getUpStatusTicketUrl(), params).isSuccessed()) {
                return 0;
            }
        } catch (Exception e) {
            log.error("下线广告券失败, 商品id: {}", advertId, e);
            return 0;
        }
        // The cache entry is removed only after the platform confirms.
        redisHashMapAdapter.remove(CommodityRedisKeyConstants.COMMODITY_TICKET_GOODS_INFO, String.valueOf(advertId));
        return 1;
    }

    /**
     * 逐个检查已建的广告券
     * @return 更新的券数
     */
    @Override
    public int updateAdvertTicket() {
        int updated = 0;
        // Every cached goods id is checked, and a failure on one, including a key that is not a
        // number, is logged without stopping the loop.
        for (String goodsId : redisHashMapAdapter.entries(CommodityRedisKeyConstants.COMMODITY_TICKET_GOODS_INFO, TicketInfo.class).keySet()) {
            try {
                // Example: three cached goods, where one changed, one is unchanged and one throws,
                // return 1.
                updated += updateAdvertTicket(Long.valueOf(goodsId)) ? 1 : 0;
            } catch (Exception e) {
                log.error("更新广告券失败, 商品id: {}", goodsId, e);
            }
        }
        return updated;
    }

    private CommodityInfoDTO currentInfo(Long goodsId) {
        return commodityInfoSourceProxyService.getCommodityDetail(
                GetCommodityDetailParam.builder().commodityId(goodsId).queryCouponInfo(true).build());
    }

    /**
     * Used for both ticket creation and ticket update, so both send the asset id, ticket id,
     * coupon price, commission and URL.
     */
    private Map<String, Object> ticketParams(TicketInfo ticketInfo) {
        Map<String, Object> params = baseParams();
        params.put("assetId", ticketInfo.getAssetId());
        params.put("ticketId", ticketInfo.getTicketId());
        params.put("couponPrice", ticketInfo.getCouponPrice());
        params.put("commissionPrice", ticketInfo.getPlatformCommissionPrice());
        params.put("url", ticketInfo.getUrl());
        return params;
    }

    /**
     * Returns a fresh map on each call with the token and domain fields from
     * AdvertTicketProperties, so callers can add their own fields without affecting other
     * requests.
     */
    private Map<String, Object> baseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", advertTicketProperties.getToken());
        params.put("domainCode", advertTicketProperties.getDomainCode());
        params.put("ae", advertTicketProperties.getAe());
        return params;
    }

    /**
     * Network or parse exceptions propagate; unsuccessful replies are logged but still returned,
     * and each caller decides what to do with them.
     */
    private AdvertTicketResultDto post(String url, Map<String, Object> params) throws Exception {
        AdvertTicketResultDto result = JSON.parseObject(OkHttpUtils.postForm(url, params), AdvertTicketResultDto.class);
        if (!result.isSuccessed()) {
            log.warn("广告平台调用失败, url: {}, 结果: {}", url, JSON.toJSONString(result));
        }
        return result;
    }
}
