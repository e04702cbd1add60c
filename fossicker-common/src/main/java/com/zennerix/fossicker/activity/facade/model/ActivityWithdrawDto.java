package com.zennerix.fossicker.activity.facade.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 活动提现资格
 */
@Data
public class ActivityWithdrawDto {

    /**
     * 提现金额
     */
    private BigDecimal amount;
}
