/*
 * Carries one discounted group-buy item for display and for the Swagger API description. Lombok
 * generates the accessors, equality and toString, plus a builder. The all-args constructor is
 * package-private, so code outside the package creates instances through builder() or through the
 * no-arg constructor and setters.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 聚划算商品包装实体类
 */
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Data
@Builder
@ApiModel(description = "聚划算商品展示实体类")
public class InexpensiveCommodityDTO {

    @ApiModelProperty("淘宝商品id")
    private Long goodsId;

    @ApiModelProperty("商品标题")
    private String commodityTitle;

    /**
     * The original price is kept beside the selling price below so that both can be shown.
     */
    @ApiModelProperty("商品原价")
    private Double reservePrice;

    @ApiModelProperty("商品价格")
    private Double commodityPrice;

    @ApiModelProperty("店铺类型，1-天猫，0-淘宝")
    private Integer shopType;

    @ApiModelProperty("图片url")
    private String imgUrl;

    /**
     * 已抢购数量
     */
    @ApiModelProperty("已抢购数量")
    private String soldNum;

    /**
     * Money amounts here are Double, so arithmetic on them can pick up binary floating-point
     * rounding.
     */
    @ApiModelProperty("优惠券价格")
    private Double couponPrice;

    @ApiModelProperty("佣金值")
    private Double commissionPrice;

    @ApiModelProperty("惠好省金币可领状态,0:不可领,1:可领")
    private Integer goldStatus;

    @ApiModelProperty("惠好省金币数量")
    private Integer goldNum;

    /**
     * This is a wrapper Integer rather than a primitive, so null means no status was set.
     */
    @ApiModelProperty("售卖状态,1-可售,0-已售完")
    private Integer soldStatus;

    /**
     * 已售百分比
     */
    @ApiModelProperty("已售百分比")
    private Double soldPercent;

    /**
     * 是否新人专享  true:是  false:否
     */
    @ApiModelProperty("是否新人专享  true:是  false:否")
    private Boolean newbieRight;

    /**
     * 双十一标签字段    0:不显示标签  1：双十一预售标签   2：双十一标签  特殊说明：新人专享标签优先级最高
     */
    @ApiModelProperty("双十一标签字段 0:不显示标签  1：双十一预售标签   2：双十一标签  特殊说明：新人专享标签优先级最高")
    private List<String> labelType;

}
