/*
 * Holds one takeout order's display fields (order number, goods, amounts, type, source, status,
 * labels) as a data object whose accessors, builder and equality Lombok generates.
 */
package com.zennerix.fossicker.order.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Equality and hash code also compare inherited BaseBean state; since the all-args constructor is
 * package-private, outside code uses builder() or the no-arg constructor with setters.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "外卖订单")
public class TakeOutOrderInfoVO extends BaseBean {

    @ApiModelProperty("订单号")
    private String orderSn;

    @ApiModelProperty("商品名称")
    private String goodsName;

    @ApiModelProperty("商品id")
    private String goodsId;

    @ApiModelProperty("商品首图")
    private String goodsFirstImg;

    @ApiModelProperty("订单创建时间")
    private Date sourceOrderCreateTime;

    /**
     * BigDecimal keeps yuan amounts exact, avoiding floating-point rounding.
     */
    @ApiModelProperty("实际支付金额 单位元")
    private BigDecimal payPrice;

    @ApiModelProperty("佣金 单位元")
    private BigDecimal commission;

    @ApiModelProperty("订单类型 自购 | 分享")
    private String orderTypeName;

    @ApiModelProperty("订单来源 ELE: 饿了么 MEITUAN: 美团")
    private String source;

    /**
     * Boxed types here and below stay null when unset.
     */
    @ApiModelProperty("订单状态  0：待结算|1：已结算|2：失效")
    private Integer orderStatus;

    @ApiModelProperty("是否今日订单 true是")
    private Boolean todayOrder;

    @ApiModelProperty("首单福利标签：FIRST_ORDER")
    private String label;

    @ApiModelProperty(value = "订单下单类型",example = "订单类型 0 普通订单（就是一些暂未区分出来的统一类型）" +
            "1 新人首笔外卖订单")
    private Byte orderSubType;
}
