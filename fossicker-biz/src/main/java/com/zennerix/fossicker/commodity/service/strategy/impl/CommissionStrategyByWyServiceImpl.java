/*
 * Supplies commission rate, coupon amount and coupon link from the 维易 commission lookup, and the
 * reserve price from the Taobao detail service, for one goods id at a time. Each method returns
 * null when its source returns nothing.
 */
package com.zennerix.fossicker.commodity.service.strategy.impl;

import com.zennerix.fossicker.commodity.common.dto.CommissionAndCoupon;
import com.zennerix.fossicker.commodity.model.dto.WyCommissionDataDTO;
import com.zennerix.fossicker.commodity.service.externel.TbCommodityService;
import com.zennerix.fossicker.commodity.service.externel.WyCommodityService;
import com.zennerix.fossicker.commodity.service.strategy.PriceByThirdStrategyService;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 佣金与优惠券取自维易高佣转链；原价取自淘宝联盟
 */
@Service("commissionStrategyByWyService")
public class CommissionStrategyByWyServiceImpl implements PriceByThirdStrategyService {

    private static final Logger log = LoggerFactory.getLogger(CommissionStrategyByWyServiceImpl.class);

    /**
     * 优惠券信息形如 "满20元减5元"，取减去的金额
     */
    private static final Pattern COUPON_PATTERN = Pattern.compile("减(\\d+(\\.\\d+)?)元");

    @Autowired
    private WyCommodityService wyCommodityService;

    @Autowired
    private TbCommodityService tbCommodityService;

    @Override
    public CommissionAndCoupon getCommissionAndCoupon(Long commodityId) {
        WyCommissionDataDTO data = wyCommodityService.getCommissionInfo(commodityId);
        if (Objects.isNull(data)) {
            return null;
        }
        // An unparsable commission rate becomes 0, and coupon text with no 减…元 amount gives a
        // coupon price of 0.
        return CommissionAndCoupon.builder()
                .goodsId(commodityId)
                .commissionRateByThird(NumberUtils.toDouble(data.getCommissionRate(), 0D))
                .couponPrice(couponPrice(data.getCouponInfo()))
                .couponUrl(data.getCouponUrl())
                .build();
    }

    @Override
    public Double getPriceInfo(Long commodityId) {
        CommodityDetailDTO detail = tbCommodityService.getCommodityDetail(commodityId);
        // Only the reserve price is taken from the Taobao detail.
        return Objects.isNull(detail) ? null : detail.getReservePrice();
    }

    static Double couponPrice(String couponInfo) {
        // Null text, or text without a match, yields 0.0 rather than null.
        if (Objects.isNull(couponInfo)) {
            return 0D;
        }
        Matcher matcher = COUPON_PATTERN.matcher(couponInfo);
        return matcher.find() ? Double.valueOf(matcher.group(1)) : 0D;
    }
}
