/*
 * Withdrawal account details (name, payment account and account type) as plain strings, with
 * Lombok accessors, builder and toString.
 */
package com.zennerix.fossicker.user.model.bo;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Data
@Builder
@ToString
public class WithdrawAccountInfoBo {
    /***
     * 姓名
     */
    private String realName;

    /**
     * 支付账户
     */
    private String payAccount;

    /**
     * 账户类型
     */
    private String accountType;
}
