/*
 * Scheduled callback that puts one goods item back on shelf in one commodity pool. service takes a
 * CommodityQuartStatusParam and sets the pool relation status to 1. It then drops the pool's two
 * cached list keys, built by getKeyGenerator, and adds the goods id to a Redis set when the pool
 * id is 1 or 23. Any exception in these steps is logged and reported as ReturnT.FAIL, and steps
 * already done stay done.
 */
package com.zennerix.fossicker.commodity.facade;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.domain.CommodityPoolMapper;
import com.zennerix.fossicker.commodity.model.param.CommodityQuartStatusParam;
import com.zennerix.fossicker.commodity.model.vo.CommodityPoolStatusVO;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.schedule.task.AbstractTaskCallback;
import com.xxl.job.core.biz.model.ReturnT;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.Objects;

/**
 * @Description 商品池商品上架处理
 */
@Component
public class CommodityQuartUpperShelfTask extends AbstractTaskCallback<CommodityQuartStatusParam> {

    private static final Logger log = LogManager.getLogger(CommodityQuartUpperShelfTask.class);

    @Autowired
    private CommodityPoolMapper poolMapper;

    @Autowired
    private RedisSetAdapter redisSetAdapter;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    /**
     * 商品上架：商品池关系状态置为上架，清除商品池列表缓存，新人池/vip0元购池的商品加入对应集合
     */
    @Override
    protected ReturnT<String> service(CommodityQuartStatusParam quartStatus) {
        log.info("商品池商品上架, 请求参数:[{}]", JSONObject.toJSONString(quartStatus));
        try {
            CommodityPoolStatusVO poolStatusVO = new CommodityPoolStatusVO();
            poolStatusVO.setGoodsId(quartStatus.getGoodsId());
            poolStatusVO.setPoolsId(quartStatus.getPoolsId());
            // Status type 1 is the on-shelf value, matching the statusType rule on
            // CommodityGoodsPoolRelationBean (1 on shelf, 2 off shelf).
            poolStatusVO.setStatusType((byte) 1);
            poolMapper.updateCommodityStatus(poolStatusVO);

            // Both the isVip and noVip lists for the pool are dropped, since either cached copy
            // could still lack this goods item.
            redisStringAdapter.remove(this.getKeyGenerator(quartStatus.getPoolsId(), "isVip"));
            redisStringAdapter.remove(this.getKeyGenerator(quartStatus.getPoolsId(), "noVip"));
            // Pool 1 feeds the newbie set and pool 23 feeds the VIP zero-price set. Goods in any
            // other pool only get the status change and the cache removal.
            if (Objects.equals(1L, quartStatus.getPoolsId())) {
                // Objects.toString turns a null goods id into the text "null" rather than
                // throwing.
                redisSetAdapter.add(CommodityRedisKeyConstants.COMMODITY_NEWBIE_SET, Objects.toString(quartStatus.getGoodsId()));
            }
            if (Objects.equals(23L, quartStatus.getPoolsId())) {
                redisSetAdapter.add(CommodityRedisKeyConstants.COMMODITY_VIP_ZERO_SET, Objects.toString(quartStatus.getGoodsId()));
            }
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            log.error("商品池商品上架出现错误,参数:[{}]", JSONObject.toJSONString(quartStatus), e);
            return ReturnT.FAIL;
        }
    }

    private KeyGenerator getKeyGenerator(Long pooldsId, String vipOrNot) {
        // The key is commodity, goods, extend, then the pool id, then the vip flag; pool 5 with
        // isVip gives a key ending in 5 and isVip.
        return DefaultKeyGenerator.build("commodity", "goods", "extend").copy().appendKey(pooldsId).appendKey(vipOrNot);
    }
}
