/*
 * Carries one commodity entry returned by a name search, holding ids, title, several price
 * figures, coupon and commission values, shop details, monthly sales, gold-coin claim state and a
 * newbie-only flag. Swagger annotations describe each field for generated API documentation.
 */
package com.zennerix.fossicker.commodity.facade.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode, toString, both constructors and a builder;
 * toBuilder lets a caller copy an instance and change only some fields.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@ApiModel(description = "根据商品名查询商品列表结果DTO")
public class CommoditySearchFacadeDTO {
    @ApiModelProperty(value = "商品id")
    private Long id;
    @ApiModelProperty(value="淘宝商品id")
    private Long goodsId;
    @ApiModelProperty(value = "商品标题")
    private String commodityTitle;
    @ApiModelProperty(value = "商品价格")
    private Double commodityPrice;
    @ApiModelProperty(value="商品原价")
    private Double reservePrice;
    @ApiModelProperty(value="折后价")
    private Double discountPrice;
    /**
     * Per its description, 1 marks flash-sale items, 2 group-buy items, and null or 0 means all
     * commodities.
     */
    @ApiModelProperty(value = "商品类型,1-淘抢购商品,2-聚划算商品 不填或0为全部商品")
    private Integer commodityType;
    @ApiModelProperty(value = "图片地址")
    private String imgUrl;
    @ApiModelProperty(value = " 店铺类型，1-天猫，0-淘宝")
    private Integer shopType;
    @ApiModelProperty(value = "优惠券价格")
    private Double couponPrice;
    @ApiModelProperty(value = "佣金值")
    private Double commissionPrice;
    @ApiModelProperty(value = "商铺名称")
    private String shopName;
    @ApiModelProperty(value = "月销量数")
    private Long monthSales;
    /**
     * 0 means the coins cannot be claimed and 1 means they can.
     */
    @ApiModelProperty(value = "惠好省金币可领状态,0:不可领,1:可领")
    private Integer goldStatus;
    @ApiModelProperty(value = "惠好省金币数量")
    private Integer goldNum;
    @ApiModelProperty(value = "是否新人专享  true:是  false:否")
    private Boolean newbieRight;
}
