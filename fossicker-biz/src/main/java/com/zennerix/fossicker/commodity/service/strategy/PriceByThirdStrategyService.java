/*
 * Declares two per-commodity lookups, commission-and-coupon data and a price value, each keyed by
 * a single commodity id.
 */
package com.zennerix.fossicker.commodity.service.strategy;

import com.zennerix.fossicker.commodity.common.dto.CommissionAndCoupon;

public interface PriceByThirdStrategyService {

    /**
     * 根据三方获取佣金和优惠券
     *
     * @param commodityId
     */
    CommissionAndCoupon getCommissionAndCoupon(Long commodityId);


    /***
     * 获取联合价
     * @param commodityId
     * @return
     */
    Double getPriceInfo(Long commodityId);


}
