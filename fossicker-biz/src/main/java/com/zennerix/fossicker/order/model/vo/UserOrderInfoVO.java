/*
 * Holds one order's display data (goods, amounts, status, friend and label fields) as a Lombok
 * bean whose accessors, equals, hashCode, toString and builder are generated at compile time.
 * Callers build instances through the generated builder, which hands every field to the
 * package-private constructor below.
 */
package com.zennerix.fossicker.order.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;

/**
 * With callSuper set to true, equals and hashCode also call BaseBean's versions, so two instances
 * with equal fields here can still differ through the parent.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@ApiModel(description = "金币提现详情")
public class UserOrderInfoVO extends BaseBean {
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
     * BigDecimal keeps yuan amounts exact. For example, 0.10 plus 0.20 gives exactly 0.30, which
     * double arithmetic does not.
     */
    @ApiModelProperty("实际支付金额 单位元")
    private BigDecimal payPrice;

    @ApiModelProperty("佣金 单位元")
    private BigDecimal commission;

    @ApiModelProperty("订单类型")
    private String orderTypeName;

    @ApiModelProperty("订单来源 TB：淘宝")
    private String source;

    @ApiModelProperty("订单状态  0：待结算|1：已结算|2：失效")
    private Integer orderStatus;

    @ApiModelProperty("好友昵称")
    private String friendNick;

    @ApiModelProperty("好友佣金")
    private BigDecimal friendCommission;

    @ApiModelProperty("好友头像")
    private String imgUrl;

    @ApiModelProperty("商品优惠券")
    private BigDecimal coupon;

    @ApiModelProperty("隐私状态，1:开启，-1:关闭")
    private Integer type;

    @ApiModelProperty("是否好友订单，0-非好友订单，1-好友订单")
    private Integer friendOrder;

    @ApiModelProperty("邀请0元购标签：INVITE_ZERO 、首单福利标签：FIRST_ORDER")
    private String label;

    @ApiModelProperty(value = "订单所属平台类型，包括天猫、淘宝、聚划算、饿了吗等", example = "TMALL, TAOBAO, ELE")
    private String orderType;

    /**
     * A Byte is enough for the small codes 0, 1 and 2 listed in the example.
     */
    @ApiModelProperty(value = "订单下单类型", example = "订单类型 0 默认类型（就是一些暂未区分出来的统一类型）1 vip0元购订单 2 新人首单返佣订单")
    private Byte orderSubType;

    /**
     * The builder calls this constructor with its values in field order, so the parameters must
     * keep the same order and types as the fields. Each argument is stored as given, nulls
     * included, and because this constructor is written out, Lombok adds no other constructor.
     */
    UserOrderInfoVO(String orderSn, String goodsName, String goodsId, String goodsFirstImg, Date sourceOrderCreateTime, BigDecimal payPrice, BigDecimal commission, String orderTypeName, String source, Integer orderStatus, String friendNick, BigDecimal friendCommission, String imgUrl, BigDecimal coupon, Integer type, Integer friendOrder, String label, String orderType, Byte orderSubType) {
        this.orderSn = orderSn;
        this.goodsName = goodsName;
        this.goodsId = goodsId;
        this.goodsFirstImg = goodsFirstImg;
        this.sourceOrderCreateTime = sourceOrderCreateTime;
        this.payPrice = payPrice;
        this.commission = commission;
        this.orderTypeName = orderTypeName;
        this.source = source;
        this.orderStatus = orderStatus;
        this.friendNick = friendNick;
        this.friendCommission = friendCommission;
        this.imgUrl = imgUrl;
        this.coupon = coupon;
        this.type = type;
        this.friendOrder = friendOrder;
        this.label = label;
        this.orderType = orderType;
        this.orderSubType = orderSubType;
    }
}
