/*
 * Adds no fields to OrderInfoBean. equals and hashCode call the parent's versions, so every
 * inherited column takes part in comparisons.
 */
package com.zennerix.fossicker.order.model.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 订单表 order_info 的基础实体，字段同 {@link OrderInfoBean}
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class OrderInfo extends OrderInfoBean {

    private static final long serialVersionUID = 1L;
}
