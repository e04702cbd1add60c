/*
 * Carries a user's account figures as BigDecimal amounts for an API response, with Swagger
 * annotations describing each field and Jackson writing totalCash through DataSerializerUtils.
 * Lombok generates the getters, the setters, an equals/hashCode that also compares BaseBean state,
 * and toString. The hand-written cash setters replace Lombok's for those fields and truncate
 * values to two decimal places. Instances come from the public no-arg constructor plus setters, or
 * from builder(), whose build() hands every collected value to the package-private all-args
 * constructor. Values set through the builder do not pass through the truncating setters, and the
 * builder's v starts at 0, not CURRENT_VERSION.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.fossicker.user.model.DataSerializerUtils;
import com.zennerix.newidea.component.vo.BaseBean;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

@Getter
@Setter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@EqualsAndHashCode(callSuper = true)
@ToString
@ApiModel(description = "账号详情")
public class AccountDetailDto extends BaseBean {


    /**
     * Default for v on objects made by the no-arg constructor. Instances made through the builder
     * only get it if v(CURRENT_VERSION) is called.
     */
    public static final int CURRENT_VERSION = 1;

    /**
     * Hidden from the generated API docs but still a normal field, so Jackson serializes it unless
     * told otherwise.
     */
    @ApiModelProperty(value = "当前对象的版本", hidden = true)
    private int v = CURRENT_VERSION;

    /**
     * Hidden from the API docs. Its setter below still truncates it to two decimals.
     */
    @ApiModelProperty(value = "临时汇总金额：用户现金加上金币转换后的金额，用于显示在首页 已失效-首页不展示金币+现金", hidden = true)
    private BigDecimal summarizingCash;

    /**
     * The only field with a custom serializer. Its JSON form is decided by DataSerializerUtils,
     * after the setter has already cut it to two decimals.
     */
    @ApiModelProperty(value = "累计预估现金")
    @JsonSerialize(using = DataSerializerUtils.class)
    private BigDecimal totalCash;

    @ApiModelProperty(value = "累计已结算")
    private BigDecimal estimateCash;

    @ApiModelProperty(value = "待结算")
    private BigDecimal checkCash;

    /**
     * The truncating setter covers this balance. The take-out, buy and invite balances that follow
     * use Lombok setters, which store values at whatever scale they arrive with.
     */
    @ApiModelProperty(value = "现金余额")
    private BigDecimal drawablelCash;

    @ApiModelProperty(value = "外卖现金余额")
    private BigDecimal drawablelTakeOutCash;

    @ApiModelProperty(value = "购物现金余额")
    private BigDecimal drawablelBuyCash;

    @ApiModelProperty(value = "邀请现金余额")
    private BigDecimal drawablelInviteCash;

    @ApiModelProperty(value = "累计收益--购物结算")
    private BigDecimal totalBuyCash;

    @ApiModelProperty(value = "累计收益--视频红包")
    private BigDecimal totalVideoCash;

    @ApiModelProperty(value = "累计收益--邀请奖励")
    private BigDecimal totalInviteCash;

    @ApiModelProperty(value = "累计收益--其他奖励")
    private BigDecimal totalOtherCash;

    @ApiModelProperty(value = "历史收入金币总额")
    private BigDecimal totalGold;

    @ApiModelProperty(value = "当前持有金币总额（待提现金币数）")
    private BigDecimal usableGold;

    @ApiModelProperty(value = "今日收入金币总额")
    private BigDecimal todayGold;

    /**
     * Stored as given. Nothing here divides usableGold by a ratio, so whoever fills the object
     * must supply a matching value.
     */
    @ApiModelProperty(value = "金币大约可提现金额 = 待提现金币数 / 比例")
    private BigDecimal goldToCash;

    /**
     * Also stored as given. The sum described in the annotation is not checked against
     * goldWithdrawToCash and goldToCash.
     */
    @ApiModelProperty(value = "金币的总收益（元） = 金币提现的历史总现金金额 + 金币大约可提现金额")
    private BigDecimal totalGoldIncome;

    @ApiModelProperty(value = "金币提现的历史总现金金额")
    private BigDecimal goldWithdrawToCash;

    @ApiModelProperty(value = "今日停留时长转换的金币数")
    private BigDecimal liveTimeToGold;

    @ApiModelProperty(value = "累计的外卖补贴金额")
    private BigDecimal totalTakeOutCash;

    @ApiModelProperty(value = "话费金额汇总")
    private BigDecimal chargeCash;

    @ApiModelProperty(value = "可领取的话费金额")
    private BigDecimal validChargeCash;

    @ApiModelProperty(value = "已失效的话费金额")
    private BigDecimal invalidChargeCash;

    @ApiModelProperty(value = "可提现的话费金额")
    private BigDecimal withdrawableChargeCash;

    @ApiModelProperty(value = "已提现的话费金额")
    private BigDecimal withdrawChargeCash;


    /**
     * Leaves every amount null and v at CURRENT_VERSION through the field initializer. Setters are
     * then used to fill fields, so the truncation rules apply.
     */
    public AccountDetailDto() {
    }

    public void setSummarizingCash(BigDecimal summarizingCash) {
        // Null passes through unchanged. Otherwise setScale(2, ROUND_DOWN) cuts toward zero and
        // never rounds up: 12.349 becomes 12.34, -1.239 becomes -1.23, and 5 becomes 5.00 because
        // the scale can grow as well as shrink.
        this.summarizingCash = null == summarizingCash ? summarizingCash : summarizingCash.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setTotalCash(BigDecimal totalCash) {
        // Same truncation as above, so 99.999 is stored as 99.99 before the custom serializer sees
        // it.
        this.totalCash = null == totalCash ? totalCash : totalCash.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setEstimateCash(BigDecimal estimateCash) {
        // Same null-safe truncation to two decimals toward zero.
        this.estimateCash = null == estimateCash ? estimateCash : estimateCash.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setCheckCash(BigDecimal checkCash) {
        // Same rule: 0.005 becomes 0.00.
        this.checkCash = null == checkCash ? checkCash : checkCash.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setDrawablelCash(BigDecimal drawablelCash) {
        // Only this balance is truncated. Its take-out, buy and invite parts are not, so their sum
        // can carry more decimals than this value.
        this.drawablelCash = null == drawablelCash ? drawablelCash : drawablelCash.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setTotalBuyCash(BigDecimal totalBuyCash) {
        // Each of the four totals from here on uses the same truncation to two decimals, rounding
        // toward zero.
        this.totalBuyCash = null == totalBuyCash ? totalBuyCash : totalBuyCash.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setTotalVideoCash(BigDecimal totalVideoCash) {
        this.totalVideoCash = null == totalVideoCash ? totalVideoCash : totalVideoCash.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setTotalInviteCash(BigDecimal totalInviteCash) {
        this.totalInviteCash = null == totalInviteCash ? totalInviteCash : totalInviteCash.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setTotalOtherCash(BigDecimal totalOtherCash) {
        this.totalOtherCash = null == totalOtherCash ? totalOtherCash : totalOtherCash.setScale(2, BigDecimal.ROUND_DOWN);
    }

    /**
     * Returns a fresh builder each time. Nothing is shared between builders, and build() can be
     * called more than once on the same one.
     */
    public static AccountDetailDtoBuilder builder() {
        return new AccountDetailDtoBuilder();
    }


    /**
     * Mirrors every DTO field one for one, holding raw values until build(). Its fields start at
     * null, and v at 0.
     */
    public static class AccountDetailDtoBuilder {
        private int v;
        private BigDecimal summarizingCash;
        private BigDecimal totalCash;
        private BigDecimal estimateCash;
        private BigDecimal checkCash;
        private BigDecimal drawablelCash;
        private BigDecimal drawablelTakeOutCash;
        private BigDecimal drawablelBuyCash;
        private BigDecimal drawablelInviteCash;
        private BigDecimal totalBuyCash;
        private BigDecimal totalVideoCash;
        private BigDecimal totalInviteCash;
        private BigDecimal totalOtherCash;
        private BigDecimal totalGold;
        private BigDecimal usableGold;
        private BigDecimal todayGold;
        private BigDecimal goldToCash;
        private BigDecimal totalGoldIncome;
        private BigDecimal goldWithdrawToCash;
        private BigDecimal liveTimeToGold;
        private BigDecimal totalTakeOutCash;
        private BigDecimal chargeCash;
        private BigDecimal validChargeCash;
        private BigDecimal invalidChargeCash;
        private BigDecimal withdrawableChargeCash;
        private BigDecimal withdrawChargeCash;

        /**
         * Package-private, so code outside this package must start from
         * AccountDetailDto.builder().
         */
        AccountDetailDtoBuilder() {
        }

        /**
         * Must be called with CURRENT_VERSION if the built object should carry the version;
         * otherwise v stays 0.
         */
        public AccountDetailDtoBuilder v(int v) {
            this.v = v;
            return this;
        }

        /**
         * Stored without truncation. Only the DTO's setter cuts to two decimals.
         */
        public AccountDetailDtoBuilder summarizingCash(BigDecimal summarizingCash) {
            this.summarizingCash = summarizingCash;
            return this;
        }

        /**
         * Also not truncated here: 1.239 reaches the DTO and its serializer as 1.239.
         */
        public AccountDetailDtoBuilder totalCash(BigDecimal totalCash) {
            this.totalCash = totalCash;
            return this;
        }

        public AccountDetailDtoBuilder estimateCash(BigDecimal estimateCash) {
            this.estimateCash = estimateCash;
            return this;
        }

        public AccountDetailDtoBuilder checkCash(BigDecimal checkCash) {
            this.checkCash = checkCash;
            return this;
        }

        public AccountDetailDtoBuilder drawablelCash(BigDecimal drawablelCash) {
            this.drawablelCash = drawablelCash;
            return this;
        }

        public AccountDetailDtoBuilder drawablelTakeOutCash(BigDecimal drawablelTakeOutCash) {
            this.drawablelTakeOutCash = drawablelTakeOutCash;
            return this;
        }

        public AccountDetailDtoBuilder drawablelBuyCash(BigDecimal drawablelBuyCash) {
            this.drawablelBuyCash = drawablelBuyCash;
            return this;
        }

        public AccountDetailDtoBuilder drawablelInviteCash(BigDecimal drawablelInviteCash) {
            this.drawablelInviteCash = drawablelInviteCash;
            return this;
        }

        public AccountDetailDtoBuilder totalBuyCash(BigDecimal totalBuyCash) {
            this.totalBuyCash = totalBuyCash;
            return this;
        }

        public AccountDetailDtoBuilder totalVideoCash(BigDecimal totalVideoCash) {
            this.totalVideoCash = totalVideoCash;
            return this;
        }

        public AccountDetailDtoBuilder totalInviteCash(BigDecimal totalInviteCash) {
            this.totalInviteCash = totalInviteCash;
            return this;
        }

        public AccountDetailDtoBuilder totalOtherCash(BigDecimal totalOtherCash) {
            this.totalOtherCash = totalOtherCash;
            return this;
        }

        public AccountDetailDtoBuilder totalGold(BigDecimal totalGold) {
            this.totalGold = totalGold;
            return this;
        }

        public AccountDetailDtoBuilder usableGold(BigDecimal usableGold) {
            this.usableGold = usableGold;
            return this;
        }

        public AccountDetailDtoBuilder todayGold(BigDecimal todayGold) {
            this.todayGold = todayGold;
            return this;
        }

        public AccountDetailDtoBuilder goldToCash(BigDecimal goldToCash) {
            this.goldToCash = goldToCash;
            return this;
        }

        public AccountDetailDtoBuilder totalGoldIncome(BigDecimal totalGoldIncome) {
            this.totalGoldIncome = totalGoldIncome;
            return this;
        }

        public AccountDetailDtoBuilder goldWithdrawToCash(BigDecimal goldWithdrawToCash) {
            this.goldWithdrawToCash = goldWithdrawToCash;
            return this;
        }

        public AccountDetailDtoBuilder liveTimeToGold(BigDecimal liveTimeToGold) {
            this.liveTimeToGold = liveTimeToGold;
            return this;
        }

        public AccountDetailDtoBuilder totalTakeOutCash(BigDecimal totalTakeOutCash) {
            this.totalTakeOutCash = totalTakeOutCash;
            return this;
        }

        public AccountDetailDtoBuilder chargeCash(BigDecimal chargeCash) {
            this.chargeCash = chargeCash;
            return this;
        }

        public AccountDetailDtoBuilder validChargeCash(BigDecimal validChargeCash) {
            this.validChargeCash = validChargeCash;
            return this;
        }

        public AccountDetailDtoBuilder invalidChargeCash(BigDecimal invalidChargeCash) {
            this.invalidChargeCash = invalidChargeCash;
            return this;
        }

        public AccountDetailDtoBuilder withdrawableChargeCash(BigDecimal withdrawableChargeCash) {
            this.withdrawableChargeCash = withdrawableChargeCash;
            return this;
        }

        public AccountDetailDtoBuilder withdrawChargeCash(BigDecimal withdrawChargeCash) {
            this.withdrawChargeCash = withdrawChargeCash;
            return this;
        }

        /**
         * Passes values positionally in field declaration order. Adding, removing or reordering a
         * DTO field means updating this call to match, or values land in the wrong fields or it
         * fails to compile. No setter runs, so no truncation happens.
         */
        public AccountDetailDto build() {
            return new AccountDetailDto(v, summarizingCash, totalCash, estimateCash, checkCash, drawablelCash, drawablelTakeOutCash, drawablelBuyCash, drawablelInviteCash, totalBuyCash, totalVideoCash, totalInviteCash, totalOtherCash, totalGold, usableGold, todayGold, goldToCash, totalGoldIncome, goldWithdrawToCash, liveTimeToGold, totalTakeOutCash, chargeCash, validChargeCash, invalidChargeCash, withdrawableChargeCash, withdrawChargeCash);
        }

        /**
         * Prints the builder's pending values, including v, in the same order as the constructor
         * arguments.
         */
        public String toString() {
            return "AccountDetailDto.AccountDetailDtoBuilder(v=" + this.v + ", summarizingCash=" + this.summarizingCash + ", totalCash=" + this.totalCash + ", estimateCash=" + this.estimateCash + ", checkCash=" + this.checkCash + ", drawablelCash=" + this.drawablelCash + ", drawablelTakeOutCash=" + this.drawablelTakeOutCash + ", drawablelBuyCash=" + this.drawablelBuyCash + ", drawablelInviteCash=" + this.drawablelInviteCash + ", totalBuyCash=" + this.totalBuyCash + ", totalVideoCash=" + this.totalVideoCash + ", totalInviteCash=" + this.totalInviteCash + ", totalOtherCash=" + this.totalOtherCash + ", totalGold=" + this.totalGold + ", usableGold=" + this.usableGold + ", todayGold=" + this.todayGold + ", goldToCash=" + this.goldToCash + ", totalGoldIncome=" + this.totalGoldIncome + ", goldWithdrawToCash=" + this.goldWithdrawToCash + ", liveTimeToGold=" + this.liveTimeToGold + ", totalTakeOutCash=" + this.totalTakeOutCash + ", chargeCash=" + this.chargeCash + ", validChargeCash=" + this.validChargeCash + ", invalidChargeCash=" + this.invalidChargeCash + ", withdrawableChargeCash=" + this.withdrawableChargeCash + ", withdrawChargeCash=" + this.withdrawChargeCash + ")";
        }
    }

}
