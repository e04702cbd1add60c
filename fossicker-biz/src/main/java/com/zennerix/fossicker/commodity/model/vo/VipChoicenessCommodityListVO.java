package com.zennerix.fossicker.commodity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 *     <code>VipChoicenessCommodityListVO</code>
 *     是 会员精选商品列表 的展示对象
 * </p>
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel(description = "会员精选商品列表对象")
public class VipChoicenessCommodityListVO {
    /**
     * 商品id
     */
    @ApiModelProperty("淘宝商品id")
    private Long goodsId;

    /**
     * 商品标题
     */
    @ApiModelProperty("商品标题")
    private String commodityTitle;

    /**
     * 商品价格（到手价）
     * <p>
     *     commodityPrice = reservePrice(商品原价) - couponPrice（优惠券） - 佣金
     * </p>
     */
    @ApiModelProperty("商品价格（到手价）= 商品原价 - 优惠券价格 - 佣金")
    private Double commodityPrice;

    /**
     * 商品原价 reserve保留
     */
    @ApiModelProperty("商品原价")
    private Double reservePrice;

    /**
     * 折后价（券后价）
     * <p>
     *     discountPrice = reservePrice（商品原价） - couponPrice
     * </p>
     */
    @ApiModelProperty("折后价（券后价） = 商品原价 - 优惠券价格")
    private Double discountPrice;

    /**
     * 优惠券价格
     */
    @ApiModelProperty("优惠券价格")
    private Double couponPrice;

    /**
     * 图片地址
     */
    @ApiModelProperty("商品主图图片地址")
    private String imgUrl;

    /**
     * 1-天猫，0-淘宝
     */
    @ApiModelProperty(" 店铺类型，1-天猫，0-淘宝")
    private Integer shopType;

    /**
     * 最终的返佣金额
     *  <p>
     *   可能是vip佣金，可能是0元购佣金，也可能只是普通佣金
     *  </p>
     */
    @ApiModelProperty("最终的返佣金额 （可能是vip佣金，可能是0元购佣金，也可能只是普通佣金）")
    private Double commissionPrice;

    /**
     * vip佣金
     */
    @ApiModelProperty("vip佣金值")
    private Double vipCommissionPrice;

    /**
     * 商品月销量
     */
    @ApiModelProperty("月销量数")
    private Long monthSales;

    /**
     * 商品月销量 包含单位
     * <p>
     * 例如 123000 会呈现为 12.3万
     * </p>
     */
    @ApiModelProperty("月销量数字符串（当销量过万时会进行单位转换 如123000会呈现为12.3万）")
    private String monthSalesStr;

    /**
     * 商铺名称
     */
    @ApiModelProperty("商铺名称")
    private String shopName;

    /**
     * 惠好省金币可领状态
     */
    @ApiModelProperty("惠好省金币可领状态,0:不可领,1:可领")
    private Integer goldStatus;

    /**
     * 惠好省金币数量
     */
    @ApiModelProperty("惠好省金币数量")
    private Integer goldNum;

    /**
     * 商品数据来源：三方数据、好单库或大淘客
     */
    @ApiModelProperty("数据来源：0三方数据 1好单库 2大淘客")
    private Byte source;
}
