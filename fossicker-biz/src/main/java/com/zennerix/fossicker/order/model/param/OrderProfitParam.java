/*
 * Holds one user's order count and summed profit across a batch.
 */
package com.zennerix.fossicker.order.model.param;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 用户在一批订单上的收益合计
 */
@Data
public class OrderProfitParam {

    private Long userId;

    private Integer orderCount;

    private BigDecimal totalProfit;
}
