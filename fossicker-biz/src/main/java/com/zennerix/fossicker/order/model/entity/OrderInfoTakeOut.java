/*
 * Maps a row of order_info_take_out: one ELE or MEITUAN take-out order tied directly to a user. It
 * holds the source status code and its text, the local status, the commission and rate, and a JSON
 * history of raw source records. OrderFacadeServiceImpl reads type 1 as shared and anything else
 * as self-purchase. It maps status ALL_SETTLE to settled, INVALID to invalid, and every other
 * value to unsettled.
 */
package com.zennerix.fossicker.order.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 外卖订单（表 order_info_take_out）
 */
@Data
public class OrderInfoTakeOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long userId;

    /**
     * 0：自购 1：分享
     */
    private Byte type;

    /**
     * 见TakeOrderExtendType 0：默认 1：新人首单
     */
    private Byte orderSubType;

    private String orderSn;

    private String goodsId;

    private String goodsName;

    private BigDecimal goodsPrice;

    private Integer goodsNum;

    /**
     * getFirstTakeOutOrder exposes orderPrice as payPrice and purchaseCommission as commission.
     */
    private BigDecimal orderPrice;

    /**
     * 平台佣金
     */
    private BigDecimal orderCommission;

    private BigDecimal purchaseCommission;

    private BigDecimal purchaseCommissionRate;

    /**
     * ELE / MEITUAN
     */
    private String source;

    private Integer sourceOrderStatus;

    private String sourceOrderStatusDes;

    private Date sourceOrderCreateTime;

    private Date sourceOrderEarningTime;

    /**
     * 见TakeOrderStatus
     */
    private Byte status;

    private String relationId;

    private String specialId;

    /**
     * 源订单信息历史（JSON）
     */
    private String sourceOrderInfoStr;

    private Date createTime;

    private Date modifyTime;
}
