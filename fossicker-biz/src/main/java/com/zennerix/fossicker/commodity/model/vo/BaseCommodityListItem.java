/*
 * Flat value object for one product in a list response, documented for Swagger. Lombok supplies
 * accessors, equals/hashCode, both constructors and a builder whose toBuilder() starts from an
 * existing item.
 */
package com.zennerix.fossicker.commodity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 微淘基础商品统一返回数据对象
 */
@ApiModel(description = "列表商品的基本数据对象")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
public class BaseCommodityListItem {
    @ApiModelProperty("淘宝商品id")
    private Long goodsId;
    @ApiModelProperty("商品标题")
    private String commodityTitle;
    @ApiModelProperty("商品价格")
    private Double commodityPrice;
    @ApiModelProperty("商品原价")
    private Double reservePrice;
    @ApiModelProperty("折后价")
    private Double discountPrice;
    @ApiModelProperty("图片地址")
    private String imgUrl;
    @ApiModelProperty(" 店铺类型，1-天猫，0-淘宝")
    private Integer shopType;
    @ApiModelProperty("优惠券价格")
    private Double couponPrice;
    /**
     * Holds the single commission figure the list shows, which may be the ordinary, VIP or
     * zero-cost-purchase commission. As a boxed Double it stays null until set.
     */
    @ApiModelProperty(value = "最终的佣金值",notes = "可能是普通佣金，也可能是vip佣金 也可能是0元购的佣金等")
    private Double commissionPrice;
    @ApiModelProperty("商铺名称")
    private String shopName;
    @ApiModelProperty("月销量数")
    private Long monthSales;
    @ApiModelProperty("是否新人专享  true:是  false:否")
    private Boolean newbieRight;
    @ApiModelProperty(value = "vip佣金值",notes = "如果商品是0元购，则当前佣金值就为0元购的佣金金额")
    private Double vipCommissionPrice;
    @ApiModelProperty("特殊返佣标志  true:是特殊返佣,不显示vip返佣金额  false:普通返佣")
    private boolean specialCommissionFlag;
    @ApiModelProperty("双十一标签字段 0:不显示标签  1：双十一预售标签" +
            "   2：双十一标签  特殊说明：新人专享标签优先级最高")
    private List<String> labelUrl;
    @ApiModelProperty("惠好省金币可领状态,0:不可领,1:可领")
    private Integer goldStatus;
    @ApiModelProperty("惠好省金币数量")
    private Integer goldNum;
    /**
     * Byte code for where the data came from; it stays null unless set.
     */
    @ApiModelProperty("数据来源：0三方数据 1好单库 2大淘客")
    private Byte source;
}
