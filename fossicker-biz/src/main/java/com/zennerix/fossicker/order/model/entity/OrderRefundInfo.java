/*
 * Holds one refund record linked to a sub-order and its parent order, with amounts as BigDecimal
 * and times as Date; Lombok @Data generates accessors, equals, hashCode and toString over all
 * instance fields.
 */
package com.zennerix.fossicker.order.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 退款记录实体
 */
@Data
public class OrderRefundInfo implements Serializable {
    private Long id;

    /**
     * 子订单号
     */
    private String orderSn;

    /**
     * 主订单号
     */
    private String orderParentSn;

    private String relationId;

    private String specialId;

    private BigDecimal refundFee;

    /**
     * 交易完成后金额
     */
    private BigDecimal tbTradeFinishPrice;

    private BigDecimal tkSubsidyFeeRefund3rdPub;

    private BigDecimal tkCommissionFeeRefund3rdPub;

    private BigDecimal tkSubsidyFeeRefundPub;

    private BigDecimal tkCommissionFeeRefundPub;

    private Date tkRefundSuitTime;

    private Date tkRefundTime;

    private Date earningTime;

    private Date tbTradeCreateTime;

    private BigDecimal tkPubShowReturnFee;

    private BigDecimal tk3rdPubShowReturnFee;

    /**
     * Boxed types let this and the other fields stay null when unset.
     */
    private Integer refundType;

    private Integer refundStatus;

    private String sourceInfo;

    private BigDecimal refundCommission;

    private Byte orderType;

    private Date createTime;

    private Date modifyTime;

    private static final long serialVersionUID = 1L;

}
