/*
 * Describes one take-out order for the facade: its order number, goods, creation time, paid amount
 * and commission in yuan, order type, source platform and settlement status.
 */
package com.zennerix.fossicker.order.facade.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class TakeOutOrderInfoFacadeDTO {

    @ApiModelProperty(value = "订单号")
    private String orderSn;
    /**
     * 商品名称
     */
    @ApiModelProperty(value = "商品名称")
    private String goodsName;
    /**
     * 商品id
     */
    @ApiModelProperty(value = "商品id")
    private String goodsId;
    /**
     * 商品首图
     */
    @ApiModelProperty(value = "商品首图")
    private String goodsFirstImg;//商品首图
    /**
     * 订单创建时间
     */

    @ApiModelProperty(value = "订单创建时间")
    private Date sourceOrderCreateTime;
    /**
     * 实际支付金额 单位元
     */
    @ApiModelProperty(value = "实际支付金额 单位元")
    private BigDecimal payPrice;

    /**
     * 佣金 单位元
     */
    @ApiModelProperty(value = "佣金 单位元")
    private BigDecimal commission;

    /**
     * 分享  自购
     */
    @ApiModelProperty(value = "订单类型 自购 | 分享")
    private String orderTypeName;


    /**
     * 饿了么  美团
     */
    @ApiModelProperty(value = "订单来源 ELE: 饿了么 MEITUAN: 美团")
    private String source;

    /**
     * 0：待结算|1：已结算|2：失效
     */
    @ApiModelProperty(value = "订单状态  0：待结算|1：已结算|2：失效")
    private Integer orderStatus;
}
