/*
 * Records and lists the goods a user has browsed. getFootprint reads the user's browse rows and
 * fetches each commodity's details. It skips any commodity that is missing or has the InValid
 * status, and groups the rest under a yyyy-MM-dd date string. insertFootprint either refreshes the
 * time of an existing user/goods row or inserts a new one. That refreshed modify time is the date
 * getFootprint groups by.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.common.enums.LocalCommodityStatusEnum;
import com.zennerix.fossicker.commodity.domain.HistoryBrowsingMapper;
import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;
import com.zennerix.fossicker.commodity.model.dto.HistoryBrowsingDTO;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;
import com.zennerix.fossicker.commodity.model.param.HistoryBrowsingParam;
import com.zennerix.fossicker.commodity.model.vo.HistoryBrowsingVO;
import com.zennerix.fossicker.commodity.service.HistoryBrowsingService;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceProxyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 浏览足迹
 */
@Service
public class HistoryBrowsingServiceImpl implements HistoryBrowsingService {

    private static final Logger log = LoggerFactory.getLogger(HistoryBrowsingServiceImpl.class);

    @Autowired
    private HistoryBrowsingMapper historyBrowsingMapper;

    @Autowired
    private CommodityInfoSourceProxyService commodityInfoSourceProxyService;

    /**
     * 足迹按浏览日期分组，最近的在前；失效(查不到或已下架)的商品不展示
     */
    @Override
    public List<HistoryBrowsingDTO> getFootprint(HistoryBrowsingParam param) {
        List<HistoryBrowsingDTO> result = new ArrayList<>();
        // A null parameter or user gives an empty list.
        if (Objects.isNull(param) || Objects.isNull(param.getUserId())) {
            return result;
        }
        // A new SimpleDateFormat is built on each call because the class is not thread-safe. Dates
        // use the JVM's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // LinkedHashMap keeps the date groups in the order each date first appears, so group order
        // follows the row order the mapper returns.
        Map<String, List<CommoditySearchDTO>> byDate = new LinkedHashMap<>();
        for (HistoryBrowsingVO footprint : historyBrowsingMapper.getFootprint(param.getUserId())) {
            // Each browse row costs one detail lookup, with coupon info skipped.
            CommodityInfoDTO info = commodityInfoSourceProxyService.getCommodityDetail(
                    GetCommodityDetailParam.builder().commodityId(footprint.getGoodsId()).queryCouponInfo(false).build());
            if (Objects.isNull(info) || Objects.equals(LocalCommodityStatusEnum.InValid.getStatus(), info.getStatus())) {
                continue;
            }
            // The modify time, set when a footprint is refreshed, is preferred, with the create
            // time as the fallback.
            Date browseTime = Objects.isNull(footprint.getModifyTime()) ? footprint.getCreateTime() : footprint.getModifyTime();
            byDate.computeIfAbsent(format.format(browseTime), k -> new ArrayList<>()).add(CommoditySearchDTO.builder()
                    .goodsId(info.getGoodsId())
                    .commodityTitle(info.getCommodityTitle())
                    .commodityPrice(info.getCommodityPrice())
                    .reservePrice(info.getReservePrice())
                    .discountPrice(info.getDiscountPrice())
                    .couponPrice(info.getCouponPrice())
                    .imgUrl(info.getMainPic())
                    .shopType(info.getShopType())
                    .shopName(info.getShopName())
                    .monthSales(Objects.isNull(info.getSalesNum()) ? null : info.getSalesNum().longValue())
                    .build());
        }
        // Each date becomes one entry holding the goods browsed that day.
        byDate.forEach((date, list) -> {
            HistoryBrowsingDTO dto = new HistoryBrowsingDTO();
            dto.setDate(date);
            dto.setCommoditySearchDTO(list);
            result.add(dto);
        });
        return result;
    }

    /**
     * 记录足迹：已浏览过的商品刷新浏览时间，否则新增
     */
    @Override
    public Boolean insertFootprint(Long userId, Long goodsId) {
        if (Objects.isNull(userId) || Objects.isNull(goodsId)) {
            // Returns false when either id is missing.
            return false;
        }
        if (Objects.nonNull(historyBrowsingMapper.getFootprintByUserId(userId, goodsId))) {
            // An existing footprint only has its modify time refreshed. The result is true if at
            // least one row changed.
            return historyBrowsingMapper.updateFootprintByUserId(userId, goodsId, new Date()) > 0;
        }
        HistoryBrowsingVO footprint = new HistoryBrowsingVO();
        footprint.setUserId(userId);
        footprint.setGoodsId(goodsId);
        Date now = new Date();
        // Both times start equal, so a new row is grouped under its creation day.
        footprint.setCreateTime(now);
        footprint.setModifyTime(now);
        return historyBrowsingMapper.insertFootprint(footprint) > 0;
    }
}
