/*
 * Reads browse counts from CommodityBrowseFlowMapper for other modules. getTotalBrowseMap turns
 * the mapper's per-user rows for a list of commodity ids into a map keyed by user id.
 * getUserBrowseRecordToday returns one user's record count for today, with 0 in place of null.
 */
package com.zennerix.fossicker.commodity.facade.impl;

import com.zennerix.fossicker.commodity.domain.CommodityBrowseFlowMapper;
import com.zennerix.fossicker.commodity.facade.BrowseFlowFacadeService;
import com.zennerix.fossicker.commodity.model.vo.BrowseCountVo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 浏览统计
 */
@Service
public class BrowseFlowFacadeServiceImpl implements BrowseFlowFacadeService {

    @Autowired
    private CommodityBrowseFlowMapper commodityBrowseFlowMapper;

    /**
     * 每个用户累计浏览的商品数(键为用户id)
     */
    @Override
    public Map<Long, Integer> getTotalBrowseMap(List<Long> commodityIds) {
        Map<Long, Integer> result = new HashMap<>();
        // Null or empty input returns an empty map without querying.
        if (CollectionUtils.isEmpty(commodityIds)) {
            return result;
        }
        for (BrowseCountVo vo : commodityBrowseFlowMapper.getTotalCountByList(commodityIds)) {
            // If the mapper returns two rows for one user, the later row overwrites the earlier.
            result.put(vo.getUserId(), vo.getTotalBrowseCount());
        }
        return result;
    }

    @Override
    public Integer getUserBrowseRecordToday(Long userId) {
        Integer count = commodityBrowseFlowMapper.getTotalRecordToday(userId);
        return Objects.isNull(count) ? 0 : count;
    }
}
