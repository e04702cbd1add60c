/*
 * Scheduled task callback that takes one goods item off the shelf in one commodity pool. It first
 * updates the pool row to status type 2 with the timer-lowershelf sign, then removes the pool's
 * cached entries under both the isVip and noVip keys, and for pools 1 and 23 also removes the
 * goods id from a dedicated Redis set. The database update comes first, so if it throws, no cache
 * key is touched. Any exception is logged with the parameters and returned as ReturnT.FAIL;
 * otherwise ReturnT.SUCCESS is returned.
 */
package com.zennerix.fossicker.commodity.facade;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.domain.CommodityPoolMapper;
import com.zennerix.fossicker.commodity.model.constant.LowershelfSignEnum;
import com.zennerix.fossicker.commodity.model.param.CommodityQuartStatusParam;
import com.zennerix.fossicker.commodity.model.vo.CommodityPoolStatusVO;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.schedule.task.AbstractTaskCallback;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 商品池商品下架处理
 */
@Component
public class CommodityQuartLowerShelf extends AbstractTaskCallback<CommodityQuartStatusParam> {

    private static final Logger log = LogManager.getLogger(CommodityQuartLowerShelf.class);

    @Autowired
    private CommodityPoolMapper poolMapper;
    @Autowired
    private RedisSetAdapter redisSetAdapter;
    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Override
    protected ReturnT<String> service(CommodityQuartStatusParam quartStatus) {
        log.info("商品池商品下架, 请求参数:[{}]", JSONObject.toJSONString(quartStatus));
        try {
            //商品池下架
            CommodityPoolStatusVO poolStatusVO = new CommodityPoolStatusVO();
            // A null quartStatus still logs as null above, then fails here and ends in the catch
            // with FAIL.
            poolStatusVO.setGoodsId(quartStatus.getGoodsId());
            poolStatusVO.setPoolsId(quartStatus.getPoolsId());
            poolStatusVO.setStatusType((byte) 2);
            poolStatusVO.setLowershelfSign(LowershelfSignEnum.COMMODITY_TIMER_LOWERSHELF.getDes());
            poolMapper.updateCommodityStatus(poolStatusVO);
            //处理商品池缓存
            redisStringAdapter.remove(this.getKeyGenerator(quartStatus.getPoolsId(), "isVip"));
            redisStringAdapter.remove(this.getKeyGenerator(quartStatus.getPoolsId(), "noVip"));
            // Only pool 1 also drops the goods id from the newbie set; Objects.toString turns a
            // null goodsId into the text "null".
            if (Objects.equals(1L, quartStatus.getPoolsId())) {
                redisSetAdapter.remove(CommodityRedisKeyConstants.COMMODITY_NEWBIE_SET, Objects.toString(quartStatus.getGoodsId()));
            }
            // Pool 23 does the same for the VIP zero set; the two checks are independent, and
            // other pool ids touch no set.
            if (Objects.equals(23L,quartStatus.getPoolsId())){
                redisSetAdapter.remove(CommodityRedisKeyConstants.COMMODITY_VIP_ZERO_SET, Objects.toString(quartStatus.getGoodsId()));
            }
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            log.error("商品池商品下架出现错误,参数:[{}]", JSONObject.toJSONString(quartStatus), e);
            return ReturnT.FAIL;
        }
    }

    /**
     * Key parts run commodity, goods, extend, then the pool id, then the isVip or noVip suffix
     * passed in by service.
     */
    private KeyGenerator getKeyGenerator(Long pooldsId, String vipOrNot) {
        return DefaultKeyGenerator.build("commodity", "goods", "extend").copy().appendKey(pooldsId).appendKey(vipOrNot);
    }
}
