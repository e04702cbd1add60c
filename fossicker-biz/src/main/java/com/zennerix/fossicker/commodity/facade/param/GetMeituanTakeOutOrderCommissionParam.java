/*
 * Mutable carrier for a commission amount and a pay price, each a BigDecimal left null until its
 * setter is called. equals, hashCode and toString read both values through the getters. hashCode
 * mixes exactly the two fields that equals compares, so equal objects hash alike.
 */
package com.zennerix.fossicker.commodity.facade.param;

import java.math.BigDecimal;

public class GetMeituanTakeOutOrderCommissionParam {
    private BigDecimal commission;
    private BigDecimal payPrice;

    public BigDecimal getCommission() {
        return commission;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GetMeituanTakeOutOrderCommissionParam)) return false;
        final GetMeituanTakeOutOrderCommissionParam other = (GetMeituanTakeOutOrderCommissionParam) o;
        // Because of this reverse check, a subclass that overrides canEqual to reject this type
        // makes both a.equals(b) and b.equals(a) false.
        if (!other.canEqual((Object) this)) return false;
        final Object this$commission = this.getCommission();
        final Object other$commission = other.getCommission();
        // Values are compared with BigDecimal.equals, so amounts that differ only in scale, such
        // as 1.10 and 1.1, make the objects unequal.
        if (this$commission == null ? other$commission != null : !this$commission.equals(other$commission)) return false;
        final Object this$payPrice = this.getPayPrice();
        final Object other$payPrice = other.getPayPrice();
        if (this$payPrice == null ? other$payPrice != null : !this$payPrice.equals(other$payPrice)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetMeituanTakeOutOrderCommissionParam;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $commission = this.getCommission();
        // A null commission folds in 43 rather than a hash, so commission and payPrice both null
        // give (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($commission == null ? 43 : $commission.hashCode());
        final Object $payPrice = this.getPayPrice();
        result = result * PRIME + ($payPrice == null ? 43 : $payPrice.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GetMeituanTakeOutOrderCommissionParam(commission=" + this.getCommission() + ", payPrice=" + this.getPayPrice() + ")";
    }
}
