/*
 * Records commodity browse flow rows and checks whether a user already has a row for a goods id
 * today. Plain browses are stored with no share user, while shared-page browses also carry the
 * sharing user's id.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.domain.CommodityBrowseFlowMapper;
import com.zennerix.fossicker.commodity.model.param.BrowseCommodityParam;
import com.zennerix.fossicker.commodity.model.vo.CommodityBrowseFlow;
import com.zennerix.fossicker.commodity.service.BrowseFlowService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import java.util.Objects;

/**
 * 商品浏览流水
 */
@Service
public class BrowseFlowServiceImpl implements BrowseFlowService {

    @Autowired
    private CommodityBrowseFlowMapper commodityBrowseFlowMapper;

    /**
     * 今天是否已浏览过该商品
     */
    @Override
    public Boolean isBrowseCommodityByToday(Long userId, Long goodsId) {
        CommodityBrowseFlow flow = new CommodityBrowseFlow();
        flow.setUserId(userId);
        flow.setGoodsId(goodsId);
        // True when the mapper returns at least one matching row; a null or empty list counts as
        // not browsed.
        return !CollectionUtils.isEmpty(commodityBrowseFlowMapper.getTodayRecordBySelf(flow));
    }

    @Override
    public Boolean addBrowseCommodityRecord(BrowseCommodityParam param) {
        return addBrowseShareCommodityRecord(param.getUserId(), null, param.getGoodsId());
    }

    @Override
    public Boolean addBrowseShareCommodityRecord(Long userId, Long shareId, Long goodsId) {
        // Without a user id nothing is written and false is returned.
        if (Objects.isNull(userId)) {
            return false;
        }
        CommodityBrowseFlow flow = new CommodityBrowseFlow();
        flow.setUserId(userId);
        flow.setShareUserId(shareId);
        flow.setGoodsId(goodsId);
        Integer rows = commodityBrowseFlowMapper.addBrowseRecord(flow);
        // Success means at least one row inserted; a null row count is treated as failure.
        return Objects.nonNull(rows) && rows > 0;
    }
}
