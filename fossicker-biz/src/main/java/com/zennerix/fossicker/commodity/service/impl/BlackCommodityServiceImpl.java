/*
 * Filters commodities out of results when their goods id is in the blacklist commodity pool, and
 * answers single-id blacklist checks. Both methods read the pool's id strings through the info
 * mapper on every call, so goods ids are compared as decimal strings.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.domain.CommodityInfoMapper;
import com.zennerix.fossicker.commodity.model.constant.CommodityPoolId;
import com.zennerix.fossicker.commodity.model.vo.BaseCommodityListItem;
import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;
import com.zennerix.fossicker.commodity.service.BlackCommodityService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 黑名单商品池(3)中的商品不展示
 */
@Service
public class BlackCommodityServiceImpl implements BlackCommodityService {

    @Autowired
    private CommodityInfoMapper commodityInfoMapper;

    @Override
    public <T> List rejectCommodity(List<T> commodities) {
        if (CollectionUtils.isEmpty(commodities)) {
            return commodities;
        }
        // Copying into a HashSet makes each contains check in the stream constant time; an empty
        // pool returns the input list itself rather than a filtered copy.
        Set<String> black = new HashSet<>(commodityInfoMapper.getPoolInfo((long) CommodityPoolId.BLACK_LIST));
        if (black.isEmpty()) {
            return commodities;
        }
        // Order is kept; an element whose type goodsIdOf does not recognise maps to null, which
        // String.valueOf turns into "null", so it stays unless the pool holds that string.
        return commodities.stream().filter(c -> !black.contains(String.valueOf(goodsIdOf(c)))).collect(Collectors.toList());
    }

    @Override
    public boolean isBlackCommodity(Long goodsId) {
        // A null id returns false before the pool is read.
        return Objects.nonNull(goodsId) && commodityInfoMapper.getPoolInfo((long) CommodityPoolId.BLACK_LIST).contains(String.valueOf(goodsId));
    }

    private Long goodsIdOf(Object commodity) {
        if (commodity instanceof BaseCommodityListItem) {
            return ((BaseCommodityListItem) commodity).getGoodsId();
        }
        if (commodity instanceof CommoditySearchDTO) {
            return ((CommoditySearchDTO) commodity).getGoodsId();
        }
        if (commodity instanceof Long) {
            return (Long) commodity;
        }
        return null;
    }
}
