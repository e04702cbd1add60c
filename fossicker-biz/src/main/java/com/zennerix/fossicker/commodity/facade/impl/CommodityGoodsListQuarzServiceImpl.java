/*
 * Warms commodity pool data. goodsListPreHeat walks every pool id from CommodityInfoMapper and
 * drops that pool's isVip and noVip list caches. It collects the numeric goods codes of all pools
 * into one ordered set, then hands the whole set in one call to
 * CommodityInfoSourceProxyService.preheatCommodityInfo.
 */
package com.zennerix.fossicker.commodity.facade.impl;

import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.domain.CommodityInfoMapper;
import com.zennerix.fossicker.commodity.facade.CommodityGoodsListQuarzService;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceProxyService;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 商品池数据预热：清除各商品池的列表缓存，并预先加载池内商品信息
 */
@Service
public class CommodityGoodsListQuarzServiceImpl implements CommodityGoodsListQuarzService {

    private static final Logger log = LoggerFactory.getLogger(CommodityGoodsListQuarzServiceImpl.class);

    @Autowired
    private CommodityInfoMapper commodityInfoMapper;

    @Autowired
    private CommodityInfoSourceProxyService commodityInfoSourceProxyService;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Override
    public void goodsListPreHeat() {
        // A LinkedHashSet keeps goods that sit in several pools only once and holds them in
        // first-seen order.
        Set<Long> goodsIds = new LinkedHashSet<>();
        for (Long poolId : commodityInfoMapper.getAllPool()) {
            // The caches are removed pool by pool before the preheat, so every pool loses its
            // cached lists even if a later step throws.
            redisStringAdapter.remove(CommodityRedisKeyConstants.COMMODITY_GOODS_LIST_EXTEND.copy().appendKey(poolId).appendKey("isVip"));
            redisStringAdapter.remove(CommodityRedisKeyConstants.COMMODITY_GOODS_LIST_EXTEND.copy().appendKey(poolId).appendKey("noVip"));
            List<String> codes = commodityInfoMapper.getPoolInfo(poolId);
            // Non-numeric codes are skipped rather than failing the run.
            goodsIds.addAll(codes.stream().filter(NumberUtils::isDigits).map(Long::valueOf).collect(Collectors.toList()));
        }
        log.info("预热商品池数据，商品数: {}", goodsIds.size());
        // No preheat call is made when no pool yields a numeric code.
        if (!goodsIds.isEmpty()) {
            commodityInfoSourceProxyService.preheatCommodityInfo(goodsIds.stream().collect(Collectors.toList()));
        }
    }
}
