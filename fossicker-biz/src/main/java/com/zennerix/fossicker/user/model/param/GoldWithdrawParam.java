/*
 * Carries one gold withdrawal request: the chosen option id, the cash amount and the gold to
 * exchange, the payout channel, account and real name, the client IP and an order number.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import java.math.BigDecimal;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 金币提现（旧流程，id 为 7 时为新人提现）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoldWithdrawParam extends BasicParam {
    private Long id;
    private Long userId;
    private BigDecimal amount;
    private BigDecimal exchangeGoldAmount;
    private String withdrawChannel;
    private String clientIp;
    private String payAccount;
    private String realName;
    private String orderNo;
}
