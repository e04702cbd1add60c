/*
 * Decides whether a user may earn gold for browsing a commodity. isAvailableGold refuses a
 * commodity the user already browsed today, then compares today's browse record count with the
 * configured maximum plus extra times. addLimitTimesByDoubleGold increments those extra times in a
 * per-user, per-day Redis counter, which is read back through the same limitKey.
 */
package com.zennerix.fossicker.commodity.facade.impl;

import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.domain.CommodityBrowseFlowMapper;
import com.zennerix.fossicker.commodity.facade.CommodityGoldFacadeService;
import com.zennerix.fossicker.commodity.service.BrowseFlowService;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Date;
import java.util.Objects;

/**
 * 浏览商品得金币：每个商品每天一次，每天次数有上限(双倍金币可增加当天次数)
 */
@Service
public class CommodityGoldFacadeServiceImpl implements CommodityGoldFacadeService {

    /**
     * Expiry passed with each increment, 86400 seconds.
     */
    private static final long ONE_DAY_SECONDS = 24 * 3600L;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Autowired
    private BrowseFlowService browseFlowService;

    @Autowired
    private CommodityBrowseFlowMapper commodityBrowseFlowMapper;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Override
    public Integer getBrowseGoldNum() {
        return commodityInfoProperties.getBrowseCommonGold();
    }

    @Override
    public void addLimitTimesByDoubleGold(Long userId) {
        redisStringAdapter.increment(limitKey(userId), ONE_DAY_SECONDS);
    }

    @Override
    public Boolean isAvailableGold(Long userId, Long commodityId) {
        // Missing ids never earn gold.
        if (Objects.isNull(userId) || Objects.isNull(commodityId)) {
            return false;
        }
        // Each commodity pays at most once per day, whatever the remaining allowance.
        if (browseFlowService.isBrowseCommodityByToday(userId, commodityId)) {
            return false;
        }
        Integer todayTimes = commodityBrowseFlowMapper.getTotalRecordToday(userId);
        // Example: a configured maximum of 5 plus two double-gold increments today gives 7; a
        // missing configured maximum counts as 0.
        int maxTimes = (Objects.isNull(commodityInfoProperties.getMaxDrawGoldTimes()) ? 0 : commodityInfoProperties.getMaxDrawGoldTimes())
                + (int) redisStringAdapter.getLong(limitKey(userId));
        // Strict less-than: with 7 allowed and 7 records today the answer is false, and a null
        // count counts as 0.
        return (Objects.isNull(todayTimes) ? 0 : todayTimes) < maxTimes;
    }

    /**
     * 用户当天增加的浏览得金币次数
     */
    private KeyGenerator limitKey(Long userId) {
        // The yyyyMMdd suffix uses the server's default time zone, so each calendar day starts a
        // new counter for the user.
        return CommodityRedisKeyConstants.COMMODITY_BROWSE_GOLD_LIMIT.copy().appendKey(userId)
                .appendKey(DateFormatUtils.format(new Date(), "yyyyMMdd"));
    }
}
