/*
 * Lombok data holder pairing a goods id with a third-party commission rate and coupon details; the
 * package-private constructor pushes callers outside the package to use the builder.
 */
package com.zennerix.fossicker.commodity.common.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口原始数据类型
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class CommissionAndCoupon {
    /**
     * Boxed fields stay null when the builder omits them.
     */
    private Long goodsId;
    private Double commissionRateByThird;
    private Double couponPrice;
    private String couponUrl;
}
