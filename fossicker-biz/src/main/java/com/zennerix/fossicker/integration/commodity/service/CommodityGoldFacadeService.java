/*
 * Fronts a remote Feign client for gold rewards: a cached browse-gold amount, a fire-and-forget
 * call that adds limit times, and a per-goods availability check. The browse amount lives in a
 * Guava cache that is built lazily and read under one fixed key, so the remote value is reloaded
 * only after the entry expires. The other two methods call the client directly. Failures are
 * logged and never thrown.
 */
package com.zennerix.fossicker.integration.commodity.service;

import com.zennerix.fossicker.integration.commodity.facade.CommodityGoldFeignService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommodityGoldFacadeService {

    private static final Logger log = LoggerFactory.getLogger(CommodityGoldFacadeService.class);

    @Autowired
    private CommodityGoldFeignService commodityGoldFeignService;


    /**
     * Built on first use by getBrowseGoldNum. It is volatile so that a thread seeing it non-null
     * also sees the fully built cache.
     */
    private volatile LoadingCache<String, Integer> browseGoldNumCache;
    /**
     * 获取浏览金币
     *
     * @return
     */
    public Integer getBrowseGoldNum() {
        if (Objects.isNull(browseGoldNumCache)) {
            // Double-checked locking: the second null check stops two threads that both passed the
            // first one from each building a cache.
            synchronized (this) {
                if (Objects.isNull(browseGoldNumCache)) {
                    browseGoldNumCache = CacheBuilder.newBuilder()
                            .expireAfterWrite(5, TimeUnit.MINUTES).maximumSize(2000).build(new CacheLoader<String, Integer>() {
                                @Override
                                public Integer load(String key) {
                                    try {
                                        ResponseJson<Integer> responseJson = commodityGoldFeignService.getBrowseGoldNum();
                                        if (Objects.nonNull(responseJson) && responseJson.success()) {
                                            return responseJson.getResult();
                                        }
                                    } catch (Exception e) {
                                        log.error("获取浏览金币 请求失败", e);
                                    }
                                    // The fallback 0 is returned from load, so Guava caches it
                                    // like a real value and the remote call is not retried until
                                    // the five-minute expiry.
                                    return 0;
                                }
                            });
                }
            }
        }
        // Every call uses the same key, so the cache holds a single entry and the maximumSize of
        // 2000 is never approached.
        return browseGoldNumCache.getUnchecked("");
    }
    /**
     * 增加限制次数通过翻倍奖励
     *
     * @param userId
     */
    public void addLimitTimesByDoubleGold(Long userId) {
        try {
            commodityGoldFeignService.addLimitTimesByDoubleGold(userId);
        } catch (Exception e) {
            log.error("增加限制次数通过翻倍奖励 请求失败, userId: {}", userId, e);
        }
    }
    /**
     * 金币是否可领
     *
     * @param goodsId
     * @param userId
     * @return false：不可领 true：可领
     */
    public Boolean isAvailableGold(Long goodsId, Long userId) {
        try {
            ResponseJson<Boolean> responseJson = commodityGoldFeignService.isAvailableGold(goodsId, userId);
            if (Objects.nonNull(responseJson) && responseJson.success()) {
                return responseJson.getResult();
            }
        } catch (Exception e) {
            log.error("金币是否可领 请求失败 goodsId: {}, userId: {}", goodsId, userId, e);
        }
        // Failures read as not available, so a broken remote call never reports gold as claimable.
        return false;
    }
}
