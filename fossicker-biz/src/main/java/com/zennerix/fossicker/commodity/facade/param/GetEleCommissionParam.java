/*
 * Mutable holder that pairs a commission amount with a pay price, both BigDecimal and null until
 * their setters run. Equality, hashing and the text form all read the two fields through the
 * getters, so they stay in step with each other.
 */
package com.zennerix.fossicker.commodity.facade.param;

import java.math.BigDecimal;

public class GetEleCommissionParam {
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
        if (!(o instanceof GetEleCommissionParam)) return false;
        final GetEleCommissionParam other = (GetEleCommissionParam) o;
        // Asking the other object as well lets a subclass that narrows canEqual refuse equality in
        // both directions, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$commission = this.getCommission();
        final Object other$commission = other.getCommission();
        // BigDecimal.equals weighs scale, so commission 5.0 against 5.00 makes two objects
        // unequal, while two nulls count as equal.
        if (this$commission == null ? other$commission != null : !this$commission.equals(other$commission)) return false;
        final Object this$payPrice = this.getPayPrice();
        final Object other$payPrice = other.getPayPrice();
        if (this$payPrice == null ? other$payPrice != null : !this$payPrice.equals(other$payPrice)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetEleCommissionParam;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $commission = this.getCommission();
        // A null field adds the constant 43 instead of a hash, so with both fields null the result
        // is (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($commission == null ? 43 : $commission.hashCode());
        final Object $payPrice = this.getPayPrice();
        result = result * PRIME + ($payPrice == null ? 43 : $payPrice.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GetEleCommissionParam(commission=" + this.getCommission() + ", payPrice=" + this.getPayPrice() + ")";
    }
}
