/*
 * Holds a user's membership state: status, end time, category, card counts and running totals of
 * extra commission and income. Lombok supplies accessors, a builder and constructors.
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
 * 会员信息（vip_user_info），status 1 有效
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class VipUserInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    /**
     * Boxed, so compare with equals or intValue, since == on boxed values only matches within the
     * Integer cache.
     */
    private Integer status;
    private Date vipEndTime;
    private Byte vipCategory;
    private Integer vipInviteCardNumber;
    private Integer vipRechargeCardNumber;
    private BigDecimal vipExtraCommissionAll;
    private BigDecimal vipRpIncomeAll;
    private Date createTime;
    private Date modifyTime;
}
