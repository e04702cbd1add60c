/*
 * Carries six nullable values: goods id, commission price, two string ids, pay price and goods
 * count. Callers usually fill a static builder, which gathers the values in its own fields and
 * passes them all to the package-private constructor in one build call. Setters can still change
 * an instance afterwards. equals and hashCode cover all six fields through the getters, and
 * toString lists them in declaration order.
 */
package com.zennerix.fossicker.commodity.facade.param;

import java.math.BigDecimal;

public class GetPlatformCommissionParam {

    /**
    * 商品id
    */
    private Long goodsId;

    /**
    * 佣金价格
    */
    private BigDecimal commissionPrice;


    /**
    * 用户id
    */
    private String specialId;


    /**
     *  关联id
     */
    private String relationId;

    /**
     * 支付价格
     */
    private BigDecimal payPrice;

    /**
     * 商品数量
     */
    private Long goodsNum;

    /**
     * Package-private, so code outside the package gets instances through builder().build().
     * Arguments are stored as given, with no null or range checks.
     */
    GetPlatformCommissionParam(Long goodsId, BigDecimal commissionPrice, String specialId, String relationId, BigDecimal payPrice, Long goodsNum) {
        this.goodsId = goodsId;
        this.commissionPrice = commissionPrice;
        this.specialId = specialId;
        this.relationId = relationId;
        this.payPrice = payPrice;
        this.goodsNum = goodsNum;
    }

    /**
     * Each call returns a fresh builder with every field null, so two builders never share state.
     */
    public static GetPlatformCommissionParamBuilder builder() {
        return new GetPlatformCommissionParamBuilder();
    }

    public Long getGoodsId() {
        return this.goodsId;
    }

    public BigDecimal getCommissionPrice() {
        return this.commissionPrice;
    }

    public String getSpecialId() {
        return this.specialId;
    }

    public String getRelationId() {
        return this.relationId;
    }

    public BigDecimal getPayPrice() {
        return this.payPrice;
    }

    public Long getGoodsNum() {
        return this.goodsNum;
    }

    /**
     * Setters let an instance change after it is built, so one held as a HashMap key or HashSet
     * member must not be mutated or its hashCode will shift.
     */
    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setCommissionPrice(BigDecimal commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public void setGoodsNum(Long goodsNum) {
        this.goodsNum = goodsNum;
    }

    @Override
    public boolean equals(final Object o) {
        // Same-reference shortcut; otherwise the six fields are compared in declaration order and
        // the first mismatch returns false.
        if (o == this) return true;
        if (!(o instanceof GetPlatformCommissionParam)) return false;
        final GetPlatformCommissionParam other = (GetPlatformCommissionParam) o;
        // other.canEqual(this) keeps equality symmetric if a subclass narrows canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$goodsId = this.getGoodsId();
        final Object other$goodsId = other.getGoodsId();
        if (this$goodsId == null ? other$goodsId != null : !this$goodsId.equals(other$goodsId)) return false;
        final Object this$commissionPrice = this.getCommissionPrice();
        final Object other$commissionPrice = other.getCommissionPrice();
        // BigDecimal.equals includes scale, so commissionPrice 10.0 against 10.00 makes the
        // objects unequal even though the amounts match.
        if (this$commissionPrice == null ? other$commissionPrice != null : !this$commissionPrice.equals(other$commissionPrice))
            return false;
        final Object this$specialId = this.getSpecialId();
        final Object other$specialId = other.getSpecialId();
        if (this$specialId == null ? other$specialId != null : !this$specialId.equals(other$specialId)) return false;
        final Object this$relationId = this.getRelationId();
        final Object other$relationId = other.getRelationId();
        if (this$relationId == null ? other$relationId != null : !this$relationId.equals(other$relationId)) return false;
        final Object this$payPrice = this.getPayPrice();
        final Object other$payPrice = other.getPayPrice();
        if (this$payPrice == null ? other$payPrice != null : !this$payPrice.equals(other$payPrice)) return false;
        final Object this$goodsNum = this.getGoodsNum();
        final Object other$goodsNum = other.getGoodsNum();
        // goodsNum is compared with Long.equals, so a null count only matches another null count.
        if (this$goodsNum == null ? other$goodsNum != null : !this$goodsNum.equals(other$goodsNum)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetPlatformCommissionParam;
    }

    @Override
    public int hashCode() {
        // Each field multiplies the running result by 59 and adds its hash, or 43 when it is null;
        // with goodsId and commissionPrice null, the first two steps give 102 and then 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $goodsId = this.getGoodsId();
        result = result * PRIME + ($goodsId == null ? 43 : $goodsId.hashCode());
        final Object $commissionPrice = this.getCommissionPrice();
        result = result * PRIME + ($commissionPrice == null ? 43 : $commissionPrice.hashCode());
        final Object $specialId = this.getSpecialId();
        result = result * PRIME + ($specialId == null ? 43 : $specialId.hashCode());
        final Object $relationId = this.getRelationId();
        result = result * PRIME + ($relationId == null ? 43 : $relationId.hashCode());
        final Object $payPrice = this.getPayPrice();
        result = result * PRIME + ($payPrice == null ? 43 : $payPrice.hashCode());
        final Object $goodsNum = this.getGoodsNum();
        // The arithmetic is plain int and wraps silently: with all six fields null, the fifth step
        // reaches 1244954382 and this sixth multiplication goes past int range.
        result = result * PRIME + ($goodsNum == null ? 43 : $goodsNum.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and BigDecimal values use BigDecimal.toString, which can
        // give scientific notation such as 1E+3 for a negative scale.
        return "GetPlatformCommissionParam(goodsId=" + this.getGoodsId() + ", commissionPrice=" + this.getCommissionPrice() + ", specialId=" + this.getSpecialId() + ", relationId=" + this.getRelationId() + ", payPrice=" + this.getPayPrice() + ", goodsNum=" + this.getGoodsNum() + ")";
    }

    /**
     * Collects the same six values as the outer class. Each method overwrites its field and
     * returns this, so calls chain in any order and a repeated call keeps the last value.
     */
    public static class GetPlatformCommissionParamBuilder {
        private Long goodsId;
        private BigDecimal commissionPrice;
        private String specialId;
        private String relationId;
        private BigDecimal payPrice;
        private Long goodsNum;

        GetPlatformCommissionParamBuilder() {
        }

        public GetPlatformCommissionParamBuilder goodsId(Long goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public GetPlatformCommissionParamBuilder commissionPrice(BigDecimal commissionPrice) {
            this.commissionPrice = commissionPrice;
            return this;
        }

        public GetPlatformCommissionParamBuilder specialId(String specialId) {
            this.specialId = specialId;
            return this;
        }

        public GetPlatformCommissionParamBuilder relationId(String relationId) {
            this.relationId = relationId;
            return this;
        }

        public GetPlatformCommissionParamBuilder payPrice(BigDecimal payPrice) {
            this.payPrice = payPrice;
            return this;
        }

        public GetPlatformCommissionParamBuilder goodsNum(Long goodsNum) {
            this.goodsNum = goodsNum;
            return this;
        }

        /**
         * Each call creates a new instance from the current values, so one builder can produce
         * several objects, and later builder calls leave objects already built unchanged. Any
         * field never set arrives as null.
         */
        public GetPlatformCommissionParam build() {
            return new GetPlatformCommissionParam(this.goodsId, this.commissionPrice, this.specialId, this.relationId, this.payPrice, this.goodsNum);
        }

        @Override
        public String toString() {
            // Reads the builder's own fields, so it shows the values gathered so far, before any
            // build.
            return "GetPlatformCommissionParam.GetPlatformCommissionParamBuilder(goodsId=" + this.goodsId + ", commissionPrice=" + this.commissionPrice + ", specialId=" + this.specialId + ", relationId=" + this.relationId + ", payPrice=" + this.payPrice + ", goodsNum=" + this.goodsNum + ")";
        }
    }
}
