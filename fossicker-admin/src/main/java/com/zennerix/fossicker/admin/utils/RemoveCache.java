/*
 * Evicts commodity list caches stored as Redis strings. cleanCache drops three fixed well-chosen
 * list keys, and cleanPoolCache drops the VIP and non-VIP variants of one pool's extended list.
 */
package com.zennerix.fossicker.admin.utils;

import com.zennerix.fossicker.constant.RedisKeyConstant;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RemoveCache {

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    /**
     * The three keys are removed as they stand, with nothing appended.
     */
    public void cleanCache() {
        KeyGenerator poolKey = RedisKeyConstant.COMMODITY_GOODS_LIST_WELLCHOSE_POOL_KEY;
        KeyGenerator poolTopKey = RedisKeyConstant.COMMODITY_GOODS_LIST_WELLCHOSE_POOL_TOP_KEY;
        KeyGenerator wellChoseKey = RedisKeyConstant.COMMODITY_GOODS_LIST_WELLCHOSE_KEY;
        redisStringAdapter.remove(poolKey);
        redisStringAdapter.remove(poolTopKey);
        redisStringAdapter.remove(wellChoseKey);
    }

    public void cleanPoolCache(Long poolId) {
        // Each key starts from a copy of the extend key, then appends the pool id and a VIP
        // marker; pool 5, for example, yields one key ending in isVip and one ending in noVip.
        KeyGenerator vipKey = RedisKeyConstant.COMMODITY_GOODS_LIST_EXTEND.copy().appendKey(poolId).appendKey("isVip");
        KeyGenerator noVipKey = RedisKeyConstant.COMMODITY_GOODS_LIST_EXTEND.copy().appendKey(poolId).appendKey("noVip");
        redisStringAdapter.remove(vipKey);
        redisStringAdapter.remove(noVipKey);
    }
}
