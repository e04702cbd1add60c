/*
 * One withdraw row. It pairs the money side (amount, fee and gold spent) with the payout side
 * (account, channel, payment number and time, and raw result text). paymentTime is a String, not a
 * Date, so it holds whatever text the payout step stores. state is a Byte using the codes listed
 * above, while withdrawType and withdrawSource are free strings.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.newidea.component.vo.BaseBean;
import java.math.BigDecimal;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 第三方提现记录（thridpart_withdraw_flow），state：1 审核中 2 已打款 3 打款失败 4 拒绝
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ThridpartWithdrawFlowBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private BigDecimal amount;
    private BigDecimal fee;
    private Integer goldNum;
    private String orderNo;
    private String payAccount;
    private String payChannel;
    private String paymentNo;
    private String realName;
    private String paymentTime;
    private String result;
    private Byte state;
    private String clientIp;
    private String equipment;
    private String withdrawType;
    private String withdrawSource;
    private Date createTime;
    private Date modifyTime;
}
