/*
 * Lists the local flash-sale (TQG) commodities for one time slot of the current day.
 * getTqgCommodityList builds the slot's start and end from the enum hours and writes them into the
 * query parameter. It then pages the mapper query with PageHelper and converts each row through
 * convert. convert fills prices, stock, sold ratio, commission and the user's reminder status, and
 * gets that reminder status from the lazily injected seckill service. The page metadata is copied
 * from PageInfo, and the countdown runs to the end of the slot.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.zennerix.fossicker.commodity.common.enums.SecKillTimeEnum;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.domain.CommodityInfoMapper;
import com.zennerix.fossicker.commodity.model.dto.SecCommodityPage;
import com.zennerix.fossicker.commodity.model.dto.SecKillCommodityDTO;
import com.zennerix.fossicker.commodity.model.entry.CommodityInfo;
import com.zennerix.fossicker.commodity.model.param.QuerySecKillCommodityParam;
import com.zennerix.fossicker.commodity.service.LocalTqgCommodityInfoService;
import com.zennerix.fossicker.commodity.service.SecKillCommodityService;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 本地商品库中的淘抢购商品
 */
@Service
public class LocalTqgCommodityInfoServiceImpl implements LocalTqgCommodityInfoService {

    @Autowired
    private CommodityInfoMapper commodityInfoMapper;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Autowired
    @Lazy
    private SecKillCommodityService secKillCommodityService;

    /**
     * 指定时间段(当天)开始的淘抢购商品，分页；倒计时为距该时段结束的毫秒数
     */
    @Override
    public SecCommodityPage<SecKillCommodityDTO> getTqgCommodityList(QuerySecKillCommodityParam queryParam, SecKillTimeEnum timeEnum) {
        // Today's midnight in the default time zone, plus the enum's start and end hours, gives
        // the slot. The caller's queryParam is changed to hold these times.
        Date today = DateUtils.truncate(new Date(), Calendar.DATE);
        Date start = DateUtils.addHours(today, timeEnum.getStartHour());
        Date end = DateUtils.addHours(today, timeEnum.getEndHour());
        queryParam.setStartTime(start);
        queryParam.setEndTime(end);

        // PageHelper.startPage applies to the next query run on this thread, so it must sit
        // directly before the mapper call.
        PageHelper.startPage(queryParam.getPageNum(), queryParam.getPageSize());
        List<CommodityInfo> infos = commodityInfoMapper.getTqgCommodityList(queryParam);
        // PageInfo reads the total and page flags from the paged result list.
        PageInfo<CommodityInfo> pageInfo = new PageInfo<>(infos);

        SecCommodityPage<SecKillCommodityDTO> page = new SecCommodityPage<>();
        page.setList(infos.stream().map(info -> convert(info, queryParam.getUserId())).collect(Collectors.toList()));
        page.setPageNum(pageInfo.getPageNum());
        page.setPageSize(pageInfo.getPageSize());
        page.setSize(pageInfo.getSize());
        page.setTotal(pageInfo.getTotal());
        page.setPages(pageInfo.getPages());
        page.setIsFirstPage(pageInfo.isIsFirstPage());
        page.setIsLastPage(pageInfo.isIsLastPage());
        page.setHasNextPage(pageInfo.isHasNextPage());
        page.setHasPreviousPage(pageInfo.isHasPreviousPage());
        page.setNextPage(pageInfo.getNextPage());
        page.setPrePage(pageInfo.getPrePage());
        // The countdown is the milliseconds left until the slot ends, floored at 0 once it has
        // passed.
        page.setCountDownTime(Math.max(0L, end.getTime() - System.currentTimeMillis()));
        return page;
    }

    SecKillCommodityDTO convert(CommodityInfo info, Long userId) {
        // Long.valueOf throws NumberFormatException if goodId is not numeric.
        Long goodsId = Long.valueOf(info.getGoodId());
        long total = Objects.isNull(info.getTotalAmount()) ? 0L : info.getTotalAmount();
        long sold = Objects.isNull(info.getSoldNum()) ? 0L : info.getSoldNum();
        // Missing stock counts are treated as 0. soldStatus is 0 only when stock is positive and
        // fully sold, and 1 otherwise. Example: 37 sold of 120 gives 3700/120 = 30.83 percent. A
        // total of 0 gives 0 percent instead of dividing by zero.
        return SecKillCommodityDTO.builder()
                .goodsId(goodsId)
                .commodityTitle(info.getCommodityTitle())
                .imgUrl(info.getMainPic())
                .commodityPrice(toDouble(info.getDiscountPrice()))
                .reservePrice(toDouble(info.getReservePrice()))
                .totalAmount(total)
                .soldNum(sold)
                .startTime(Objects.isNull(info.getStartTime()) ? null : DateFormatUtils.format(info.getStartTime(), "yyyy-MM-dd HH:mm:ss"))
                .endTime(Objects.isNull(info.getEndTime()) ? null : DateFormatUtils.format(info.getEndTime(), "yyyy-MM-dd HH:mm:ss"))
                .couponPrice(toDouble(info.getCouponPrice()))
                .commissionPrice(purchaseCommission(info.getCommissionPrice()))
                .soldStatus(total > 0 && sold >= total ? 0 : 1)
                .soldPercent(total > 0 ? BigDecimal.valueOf(sold * 100).divide(BigDecimal.valueOf(total), 2, RoundingMode.DOWN).doubleValue() : 0D)
                .remindStatus(secKillCommodityService.getRemindCommodityStatus(userId, goodsId))
                .build();
    }

    /**
     * 普通用户自购佣金 = 三方佣金 * 自购返佣比例(两位小数，舍去)
     */
    private Double purchaseCommission(BigDecimal commissionPrice) {
        // A null commission gives 0.
        if (Objects.isNull(commissionPrice)) {
            return 0D;
        }
        // Example: 12.345 × 0.6 = 7.407 is truncated to 7.40.
        return commissionPrice.multiply(new BigDecimal(commodityInfoProperties.getCommonCommissionPurchase()))
                .setScale(2, RoundingMode.DOWN).doubleValue();
    }

    private Double toDouble(BigDecimal value) {
        // Null prices stay null here, unlike the commission, which becomes 0.
        return Objects.isNull(value) ? null : value.doubleValue();
    }
}
