/*
 * Works out the commission shown to a user and the final price after that commission, from each
 * goods item's rate info. calc fetches the rates, computes a normal and a VIP commission, and may
 * replace both with the whole discount price for eligible newbies. It then picks one by the user's
 * VIP status and rounds everything down to two decimals. normalCommission repeats only the normal
 * branch. times is the shared multiply-and-truncate step.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.common.dto.PlatformCommissionRateInfo;
import com.zennerix.fossicker.commodity.model.dto.CommodityExtendInfo;
import com.zennerix.fossicker.commodity.service.CommodityPriceInfoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

/**
 * 展示给用户的佣金与到手价：
 * 普通佣金 = 平台固定佣金，或 三方佣金 * 自购比例；vip佣金 = 三方佣金 * vip自购比例(特殊返佣商品同普通佣金)；
 * 新人专享商品(用户有新人权益且券后价不超过新人限额)佣金为整个券后价；
 * 到手价 = 券后价 - 当前用户的佣金。金额保留两位小数(舍去)。
 */
@Component
public class CommodityPriceCalculator {

    @Autowired
    private CommodityPriceInfoService commodityPriceInfoService;

    /**
     * @param discountPrice 券后价
     * @param platformCommissionPrice 三方佣金
     * @param vipUser 是否vip
     * @param queryNewbie 是否判断新人专享
     */
    public CommodityExtendInfo calc(Long goodsId, Long userId, Double discountPrice, Double platformCommissionPrice,
                                    boolean vipUser, boolean queryNewbie) {
        // Null prices are treated as zero, so the commissions and price come out as 0.00.
        BigDecimal discount = Objects.isNull(discountPrice) ? BigDecimal.ZERO : BigDecimal.valueOf(discountPrice);
        BigDecimal platform = Objects.isNull(platformCommissionPrice) ? BigDecimal.ZERO : BigDecimal.valueOf(platformCommissionPrice);
        PlatformCommissionRateInfo rateInfo = commodityPriceInfoService.getPlatformCommissionRateInfo(goodsId);

        // A fixed regular commission, when present, takes precedence over the rate-based one.
        BigDecimal normal = Objects.nonNull(rateInfo.getCommissionRegularPrice())
                ? BigDecimal.valueOf(rateInfo.getCommissionRegularPrice()) : times(platform, rateInfo.getCommissionRate());
        // Goods with special commission give VIP users the same amount as normal users.
        BigDecimal vip = rateInfo.isSpecialCommissionFlag() ? normal : times(platform, rateInfo.getVipCommissionRate());

        CommodityExtendInfo extendInfo = new CommodityExtendInfo();
        extendInfo.setSpecialCommissionFlag(rateInfo.isSpecialCommissionFlag());
        // The newbie services are called only when queryNewbie is set, and the second check runs
        // only if the first passes. A match makes the commission equal to the discount price, so
        // the final price becomes 0.
        if (queryNewbie && commodityPriceInfoService.isNewbieRight(userId, goodsId)
                && commodityPriceInfoService.isRuleNewbiePrice(discount.doubleValue())) {
            extendInfo.setNewbieRight(true);
            normal = discount;
            vip = discount;
        }
        BigDecimal commission = vipUser ? vip : normal;
        extendInfo.setCommissionPrice(commission.setScale(2, RoundingMode.DOWN).doubleValue());
        extendInfo.setVipCommissionPrice(vip.setScale(2, RoundingMode.DOWN).doubleValue());
        // Example: discount 20.00, platform 5.00, rate 0.5, VIP rate 0.8 and a non-VIP user gives
        // normal 2.50 and VIP 4.00. The commission is 2.50 and the final price is 17.50. The price
        // is floored at zero if the commission exceeds the discount.
        extendInfo.setCommodityPrice(discount.subtract(commission).max(BigDecimal.ZERO).setScale(2, RoundingMode.DOWN).doubleValue());
        return extendInfo;
    }

    /**
     * 普通用户的佣金(不含新人专享)
     */
    public Double normalCommission(Long goodsId, Double platformCommissionPrice) {
        PlatformCommissionRateInfo rateInfo = commodityPriceInfoService.getPlatformCommissionRateInfo(goodsId);
        if (Objects.nonNull(rateInfo.getCommissionRegularPrice())) {
            return rateInfo.getCommissionRegularPrice();
        }
        return times(Objects.isNull(platformCommissionPrice) ? BigDecimal.ZERO : BigDecimal.valueOf(platformCommissionPrice),
                rateInfo.getCommissionRate()).doubleValue();
    }

    /**
     * A null rate gives 0.00. Example: 3.33 × 0.5 = 1.665 is truncated to 1.66.
     */
    private static BigDecimal times(BigDecimal amount, Double rate) {
        return Objects.isNull(rate) ? BigDecimal.ZERO.setScale(2) : amount.multiply(BigDecimal.valueOf(rate)).setScale(2, RoundingMode.DOWN);
    }
}
