/*
 * A user's withdrawal entitlement from an activity: its type code, the amount it allows and a 0/1
 * used flag, with create and modify times; builder and both constructors are generated.
 */
package com.zennerix.fossicker.activity.model.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 活动提现资格（activity_withdraw）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ActivityWithdraw {
    private Long id;
    private Long userId;
    /**
     * 类型，见 WithdrawTypeEnum
     */
    private Integer type;
    /**
     * 可提现金额
     */
    private BigDecimal amount;
    /**
     * 0 未使用 1 已使用
     */
    private Integer status;
    private Date createTime;
    private Date modifyTime;
}
