/*
 * One withdrawal request: user, amount and gold count, pay channel, client IP, equipment, order
 * number, account and real name, state, type, payment number, payment time, result and timestamps.
 */
package com.zennerix.fossicker.model.entity.withdraw;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class ThridpartWithdrawBean {

    private Long id;

    private Long userId;

    private BigDecimal amount;

    private Integer goldNum;

    private String payChannel;

    private String clientIp;

    private String equipment;

    private String orderNo;

    private String payAccount;

    private String realName;

    private Byte state;

    private String withdrawType;

    private String paymentNo;

    /**
     * paymentTime is a String, unlike the Date timestamps, so its format is whatever the writer
     * stored.
     */
    private String paymentTime;

    private String result;

    private Date createTime;

    private Date modifyTime;
}
