/*
 * Holds a commodity's original listing data. Lombok generates accessors, equals/hashCode, a
 * builder and a public no-arg constructor; the all-args constructor is package-private, so callers
 * in other packages use the builder or setters.
 */
package com.zennerix.fossicker.commodity.facade.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("商品原始信息DTO")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class CommodityOriginalInfoDTO {

    @ApiModelProperty("商品id")
    private Long goodsId;

    @ApiModelProperty("商品标题")
    private String commodityTitle;

    @ApiModelProperty("商品主图")
    private String mainPic;

    /**
     * These monetary and rate fields are boxed Doubles, so any left unset by the builder or
     * setters stay null.
     */
    @ApiModelProperty("商品原价")
    private Double reservePrice;

    @ApiModelProperty("优惠券面额")
    private Double couponPrice;

    @ApiModelProperty("三方的佣金比例")
    private Double commissionRate;

}
