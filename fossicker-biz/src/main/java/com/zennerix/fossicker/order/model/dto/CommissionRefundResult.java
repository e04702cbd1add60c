package com.zennerix.fossicker.order.model.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 返佣重算结果包装对象
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class CommissionRefundResult {

    /**
     * 订单是否命中积分
     */
    private boolean orderHitPoint;
    /**
     * 本次返佣
     */
    private BigDecimal subCommission;
}
