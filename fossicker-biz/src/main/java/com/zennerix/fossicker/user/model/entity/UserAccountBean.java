/*
 * Holds one user's account record as a Lombok-generated bean: gold amounts as Long counts, cash
 * amounts as BigDecimal, plus a state code, modify and create times, and a version number. Lombok
 * supplies accessors, toString, a builder and a no-argument constructor, so the class itself has
 * no logic.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString
public class UserAccountBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long userId;

    private Byte state;

    private Long usableGold;

    private Long tempGold;

    private Long totalGold;

    private Long withdrawingGold;


    private Long consumeGold;

    private BigDecimal drawablelCash;

    /**
     * Deprecation does not drop this field from the builder, equals, hashCode or toString.
     */
    @Deprecated
    private BigDecimal checkCash;

    private BigDecimal totalCash;

    private BigDecimal tempCash;

    private BigDecimal withdrawingCash;

    private BigDecimal redPacketCash;

    private BigDecimal inviteCash;

    private BigDecimal shoppingCash;

    private BigDecimal takeOutCash;

    private BigDecimal otherCash;

    private BigDecimal withdrawalCash;

    private BigDecimal goldWithdrawToCash;

    private BigDecimal drawablelInviteCash;

    private BigDecimal drawablelTakeOutCash;

    private BigDecimal drawablelShoppingCash;

    private BigDecimal chargeCash;

    private BigDecimal validChargeCash;

    private BigDecimal invalidChargeCash;

    private BigDecimal drawablelChargeCash;

    private BigDecimal withdrawChargeCash;

    private BigDecimal withdrawInviteCash;


    private BigDecimal withdrawTakeoutCash;


    private BigDecimal withdrawShoppingCash;

    private Date modifyTime;

    private Date createTime;

    private Long version;
}
