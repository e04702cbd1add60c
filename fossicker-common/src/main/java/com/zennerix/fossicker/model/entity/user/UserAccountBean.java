/*
 * Holds one user's account balances: gold amounts as whole Long counts, cash amounts as
 * BigDecimal, plus state, timestamps and a version value. Lombok generates the accessors, a
 * builder, and equals/hashCode that also compare the inherited BaseBean fields.
 */
package com.zennerix.fossicker.model.entity.user;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The all-args constructor is package-private, so outside code creates instances through the
 * builder or the no-arg constructor plus setters. The Lombok builder calls this constructor
 * internally.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@Builder
@Data
@EqualsAndHashCode(callSuper = true)
public class UserAccountBean extends BaseBean {
    /**
     * Explicit serialization id; without it Java computes one from the class shape, so adding a
     * field would change it.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 用户账户ID
     */
	private Long id;
    /**
     * 用户ID
     */
	private Long userId;
    /**
     * 用户账号状态
     */
    private Byte state;
    /**
     * 可用金币 账户目前拥有的可用金币
     */
    private Long usableGold;
    /**
     * 冻结中的金币
     */
    private Long tempGold;
    /**
     * 金币总额 账户目前拥有的金币总额
     */
    private Long totalGold;
    /**
     * 提现中的金币
     */
    private Long withdrawingGold;
    /**
     * 历史消费总和
     */
    private Long consumeGold;
    /**
     * 可提现的金额 账户目前拥有的可提现的金额
     */
    private BigDecimal drawablelCash;
    /**
     * 对账金额 上一次对账单对应的一段时间内用户可提现的现金变化总额
     */
    private BigDecimal checkCash;
    /**
     * 现金总额 账户目前拥有的现金总额
     */
    private BigDecimal totalCash;
    /**
     * 冻结中的现金
     */
    private BigDecimal tempCash;
    /**
     * 提现中的现金
     */
    private BigDecimal withdrawingCash;
    /**
     * 已提现的现金总额 从最近一次对账开始到本次对账间隔之间提现的总额
     */
    private BigDecimal withdrawalCash;
    /**
     * 可提现金币数
     */
    private BigDecimal goldWithdrawToCash;
    /**
     * 修改时间
     */
	private Date modifyTime;
    /**
     * 创建时间
     */
	private Date createTime;
    /**
     * 更新标识
     */
	private Long version;
}
