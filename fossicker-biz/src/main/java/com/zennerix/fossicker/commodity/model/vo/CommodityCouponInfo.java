/*
 * Pairs a commodity ID with its already converted coupon link. Code outside this package builds
 * instances with the Lombok builder, or with the no-argument constructor plus setters, because the
 * all-arguments constructor is package-private.
 */
package com.zennerix.fossicker.commodity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@ApiModel(description = "商品高佣信息")
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class CommodityCouponInfo {

    @ApiModelProperty("商品id")
    private String goodsId;

    @ApiModelProperty("优惠券链接 已转链")
    private String couponUrl;
}
