/*
 * Declares two lookups by id: commission-and-coupon data for a site, and a price value.
 */
package com.zennerix.fossicker.commodity.service.externel;

import com.zennerix.fossicker.commodity.model.dto.HdkCommissionDataDTO;

public interface HdkCommodityService {
    HdkCommissionDataDTO getCommissionAndCoupon(Long comissonId,String siteId);

    Double getPriceInfo(Long priceId);
}
