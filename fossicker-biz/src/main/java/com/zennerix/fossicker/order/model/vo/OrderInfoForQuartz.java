/*
 * One beneficiary's profit entry, read when a scheduled job settles or cancels orders. It carries
 * the amount and the profit type.
 */
package com.zennerix.fossicker.order.model.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 定时结算/取消用的分润行
 */
@Data
public class OrderInfoForQuartz {

    /**
     * 受益人
     */
    private Long userId;

    private BigDecimal amount;

    /**
     * 账户流水关联id（预估入账时用的订单号）
     */
    private Long orderId;

    /**
     * 分润类型
     */
    private String type;

    private String orderSn;
}
