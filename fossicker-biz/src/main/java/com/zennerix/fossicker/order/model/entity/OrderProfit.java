/*
 * Maps a row of order_profit: one beneficiary's share of one order, typed by role, with its amount
 * and rate and a copy of the order status. OrderFacadeServiceImpl looks a row up by order number
 * plus user and shows a missing row as zero earnings.
 */
package com.zennerix.fossicker.order.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单分润（表 order_profit）
 */
@Data
public class OrderProfit implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 受益人
     */
    private Long userId;

    /**
     * order_info.id
     */
    private Long orderId;

    private String orderSn;

    private String goodsId;

    /**
     * PURCHASE / SHARE / PARENT / GRANDPARENT
     */
    private String type;

    /**
     * 订单本身的归属用户
     */
    private Long orderOwnerUserId;

    private Integer orderStatus;

    private BigDecimal profitAmount;

    private BigDecimal profitRate;

    private Date createTime;

    private Date modifyTime;
}
