/*
 * Carries one commodity row of a search-by-title result, with its prices, shop, sales, reward and
 * label data, plus extension fields saying how the search was resolved (keyword search, link
 * conversion, or no match), where the data came from, and a remark. Lombok generates the
 * accessors, equals, hashCode, toString, both constructors and the builder, so the class holds no
 * logic of its own. Most fields are boxed and read as null when unset, but handsel and
 * specialCommissionFlag are primitives, so a no-args instance holds 0.0f and false there.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Lombok's builder needs the all-args constructor once an explicit no-args constructor exists, so
 * both constructor annotations are required. The no-args one lets frameworks create an empty
 * instance and fill it through setters. toBuilder gives a builder preloaded with this object's
 * values, so a copy can be changed without touching the original.
 */
@Builder(toBuilder = true)
@Data
@ApiModel(description = "根据商品名查询商品列表结果DTO")
@AllArgsConstructor
@NoArgsConstructor
public class CommoditySearchDTO {
    /**
     * 商品id
     */
    @ApiModelProperty(value = "商品id")
    private Long id;

    /**
     * 淘宝商品id
     */
    @ApiModelProperty(value = "淘宝商品id")
    private Long goodsId;
    /**
     * 商品标题
     */
    @ApiModelProperty(value = "商品标题")
    private String commodityTitle;
    /**
     * 商品价格
     */
    @ApiModelProperty(value = "商品价格")
    private Double commodityPrice;
    /**
     * 商品原价
     */
    @ApiModelProperty(value = "商品原价")
    private Double reservePrice;
    /**
     * 折后价
     */
    @ApiModelProperty(value = "折后价")
    private Double discountPrice;
    /**
     * 商品类型,1-淘抢购商品,2-聚划算商品 不填或0为全部商品
     */
    @ApiModelProperty(value = "商品类型,1-淘抢购商品,2-聚划算商品 不填或0为全部商品")
    private Integer commodityType;
    /**
     * 图片地址
     */
    @ApiModelProperty(value = "图片地址")
    private String imgUrl;
    /**
     * 店铺类型，1-天猫，0-淘宝
     */
    @ApiModelProperty(value = " 店铺类型，1-天猫，0-淘宝")
    private Integer shopType;
    /**
     * 优惠券价格
     */
    @ApiModelProperty(value = "优惠券价格")
    private Double couponPrice;
    /**
     * 佣金值
     */
    @ApiModelProperty(value = "佣金值")
    private Double commissionPrice;
    /**
     * 商铺名称
     */
    @ApiModelProperty(value = "商铺名称")
    private String shopName;

    /**
     * 月销量数
     */
    @ApiModelProperty("月销量数")
    private Long monthSales;

    /**
     * 惠好省金币可领状态 0:不可领 1:可领
     */
    @ApiModelProperty("惠好省金币可领状态,0:不可领,1:可领")
    private Integer goldStatus;

    /**
     * 惠好省金币数量
     */
    @ApiModelProperty("惠好省金币数量")
    private Integer goldNum;

    /**
     * 是否新人专享  true:是  false:否
     */
    @ApiModelProperty("是否新人专享  true:是  false:否")
    private Boolean newbieRight;

    /**
     * 双十一标签字段 0:不显示标签  1：双十一预售标签   2：双十一标签  特殊说明：新人专享标签优先级最高
     */
    @ApiModelProperty(value = "双十一标签字段 0:不显示标签  1：双十一预售标签   2：双十一标签  特殊说明：新人专享标签优先级最高")
    private List<String> labelUrl;
    /**
     * 定金
     */
    @ApiModelProperty("定金")
    private float handsel;

    /**
     * Boxed Double, so an unset VIP commission reads as null rather than 0. The
     * specialCommissionFlag field below decides whether this value is displayed.
     */
    @ApiModelProperty("vip佣金值")
    private Double vipCommissionPrice;
    /**
     * 特殊返佣标志  true:是特殊返佣,不显示vip返佣金额  false:普通返佣
     */
    @ApiModelProperty("特殊返佣标志  true:是特殊返佣,不显示vip返佣金额  false:普通返佣")
    private boolean specialCommissionFlag;


    // 以下为查询结果扩展字段

    /**
     * 1表示搜索产品关键字，2表示转链,3:商品不存在对应淘客商品
     */
    @ApiModelProperty("1表示搜索产品关键字，2表示转链,3:商品不存在对应淘客商品")
    private String searchType;

    /**
     * 数据来源类型,1-库内,2-第三方
     */
    @ApiModelProperty("数据来源类型,1-库内,2-第三方")
    private Integer sourceType;

    /**
     * 搜索结果备注信息，如果searchType为3时显示
     */
    @ApiModelProperty("搜索结果备注信息，如果searchType为3时显示")
    private String remark;
}
