/*
 * Implements PriceByThirdStrategyService from the commodity detail returned by TbCommodityService.
 * One method returns coupon data and the other the reserve price. Each method makes its own detail
 * call, so calling both fetches the same detail twice.
 */
package com.zennerix.fossicker.commodity.service.strategy.impl;

import com.zennerix.fossicker.commodity.common.dto.CommissionAndCoupon;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import com.zennerix.fossicker.commodity.service.externel.TbCommodityService;
import com.zennerix.fossicker.commodity.service.strategy.PriceByThirdStrategyService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Objects;

/**
 * 价格与优惠券取自淘宝联盟商品详情(不含佣金比例)
 */
@Service("priceStrategyByTbService")
public class PriceStrategyByTbServiceImpl implements PriceByThirdStrategyService {

    @Autowired
    private TbCommodityService tbCommodityService;

    @Override
    public CommissionAndCoupon getCommissionAndCoupon(Long commodityId) {
        CommodityDetailDTO detail = tbCommodityService.getCommodityDetail(commodityId);
        if (Objects.isNull(detail)) {
            return null;
        }
        // This builder fills only the goods id, coupon price and coupon URL; it sets no commission
        // fields of CommissionAndCoupon.
        return CommissionAndCoupon.builder()
                .goodsId(commodityId)
                .couponPrice(detail.getCouponPrice())
                .couponUrl(detail.getCouponUrl())
                .build();
    }

    @Override
    public Double getPriceInfo(Long commodityId) {
        CommodityDetailDTO detail = tbCommodityService.getCommodityDetail(commodityId);
        // The reserve price is the value returned as the price, and a missing detail gives null.
        return Objects.isNull(detail) ? null : detail.getReservePrice();
    }
}
