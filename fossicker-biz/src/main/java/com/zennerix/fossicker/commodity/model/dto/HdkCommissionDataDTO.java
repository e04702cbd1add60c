/*
 * Holds the coupon amount, commission rate and promotion link, all kept as strings.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

@Data
public class HdkCommissionDataDTO {

    // 优惠券金额
    private String couponmoney;

    // 佣金比例
    private String max_commission_rate;

    // 推广链接
    private String coupon_click_url;

}
