/*
 * Carries the request body for adding a special rebate on one goods item. It holds the goods'
 * identity and pricing, a total rebate, and that rebate split into self-purchase, parent,
 * grandparent and platform shares, each given both as a percent rate and as an amount in yuan.
 * Callers fill it through the setters and read it through the getters. Nothing here validates,
 * computes or cross-checks the values, so a rate and its amount can disagree and the shares need
 * not add up to the total. equals, hashCode and toString all walk the same fifteen fields in the
 * same order, so a new field must be added to all three to keep them consistent.
 */
package com.zennerix.fossicker.model.param.commodity;

import com.zennerix.newidea.component.vo.BaseParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * The Swagger description only shows up in generated API docs and has no effect at run time.
 */
@ApiModel(description="特殊返利添加请求参数")
public class CustomAddParam extends BaseParam {

    @ApiModelProperty("商品id")
    private String goodsId;

    @ApiModelProperty("商品名称")
    private String goodsName;

    /**
     * Money values are BigDecimal in yuan, so an amount such as 19.90 keeps exact decimal cents
     * instead of a binary floating-point approximation.
     */
    @ApiModelProperty("商品价格 元")
    private BigDecimal goodsPrice;

    @ApiModelProperty("优惠券价格 元")
    private BigDecimal couponPrice;

    /**
     * Rates are whole percent numbers, not fractions: a 1% rebate is sent as 1, not 0.01. Any code
     * turning a rate into an amount has to divide by 100; for example, rate 1 on a goods price of
     * 50 gives 0.50.
     */
    @ApiModelProperty("总返佣比例 如 %1 则是1")
    private BigDecimal rebateRate;

    @ApiModelProperty("返佣金额 元")
    private BigDecimal rebatePrice;

    @ApiModelProperty("自购返佣比例 如 %1 则是1")
    private BigDecimal purchaseRate;

    @ApiModelProperty("自购返佣金额 元")
    private BigDecimal purchasePrice;

    @ApiModelProperty("上级返佣比例 如 %1 则是1")
    private BigDecimal parentRate;

    @ApiModelProperty("上级返佣金额 元")
    private BigDecimal parentPrice;

    @ApiModelProperty("上上级返佣比例 如 %1 则是1")
    private BigDecimal grandParentRate;

    @ApiModelProperty("上上级返佣金额 元")
    private BigDecimal grandParentPrice;

    @ApiModelProperty("平台返佣比例 如 %1 则是1")
    private BigDecimal platformRate;

    @ApiModelProperty("平台返佣金额 元")
    private BigDecimal platformPrice;

    /**
     * Free text, kept as given; it may be null, and equals, hashCode and toString all handle that.
     */
    @ApiModelProperty("备注")
    private String remark;

    public String getGoodsId() {
        return this.goodsId;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public BigDecimal getGoodsPrice() {
        return this.goodsPrice;
    }

    public BigDecimal getCouponPrice() {
        return this.couponPrice;
    }

    public BigDecimal getRebateRate() {
        return this.rebateRate;
    }

    public BigDecimal getRebatePrice() {
        return this.rebatePrice;
    }

    public BigDecimal getPurchaseRate() {
        return this.purchaseRate;
    }

    public BigDecimal getPurchasePrice() {
        return this.purchasePrice;
    }

    public BigDecimal getParentRate() {
        return this.parentRate;
    }

    public BigDecimal getParentPrice() {
        return this.parentPrice;
    }

    public BigDecimal getGrandParentRate() {
        return this.grandParentRate;
    }

    public BigDecimal getGrandParentPrice() {
        return this.grandParentPrice;
    }

    public BigDecimal getPlatformRate() {
        return this.platformRate;
    }

    public BigDecimal getPlatformPrice() {
        return this.platformPrice;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setRebateRate(BigDecimal rebateRate) {
        this.rebateRate = rebateRate;
    }

    public void setRebatePrice(BigDecimal rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public void setPurchaseRate(BigDecimal purchaseRate) {
        this.purchaseRate = purchaseRate;
    }

    public void setPurchasePrice(BigDecimal purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setParentRate(BigDecimal parentRate) {
        this.parentRate = parentRate;
    }

    public void setParentPrice(BigDecimal parentPrice) {
        this.parentPrice = parentPrice;
    }

    public void setGrandParentRate(BigDecimal grandParentRate) {
        this.grandParentRate = grandParentRate;
    }

    public void setGrandParentPrice(BigDecimal grandParentPrice) {
        this.grandParentPrice = grandParentPrice;
    }

    public void setPlatformRate(BigDecimal platformRate) {
        this.platformRate = platformRate;
    }

    public void setPlatformPrice(BigDecimal platformPrice) {
        this.platformPrice = platformPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Two instances are equal when every one of the fifteen fields matches, with null equal only
     * to null. Fields declared in BaseParam are not compared, because super.equals is never
     * called.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CustomAddParam)) return false;
        final CustomAddParam other = (CustomAddParam) o;
        // canEqual is asked of the other object, so a subclass that overrides canEqual can refuse
        // equality with a plain CustomAddParam, keeping equals symmetric in both directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$goodsId = this.getGoodsId();
        final Object other$goodsId = other.getGoodsId();
        if (this$goodsId == null ? other$goodsId != null : !this$goodsId.equals(other$goodsId)) return false;
        final Object this$goodsName = this.getGoodsName();
        final Object other$goodsName = other.getGoodsName();
        if (this$goodsName == null ? other$goodsName != null : !this$goodsName.equals(other$goodsName)) return false;
        final Object this$goodsPrice = this.getGoodsPrice();
        final Object other$goodsPrice = other.getGoodsPrice();
        // BigDecimal.equals compares scale as well as value, so a goodsPrice of 1.0 and one of
        // 1.00 make two instances unequal. The same holds for every price and rate field below.
        if (this$goodsPrice == null ? other$goodsPrice != null : !this$goodsPrice.equals(other$goodsPrice))
            return false;
        final Object this$couponPrice = this.getCouponPrice();
        final Object other$couponPrice = other.getCouponPrice();
        if (this$couponPrice == null ? other$couponPrice != null : !this$couponPrice.equals(other$couponPrice))
            return false;
        final Object this$rebateRate = this.getRebateRate();
        final Object other$rebateRate = other.getRebateRate();
        if (this$rebateRate == null ? other$rebateRate != null : !this$rebateRate.equals(other$rebateRate))
            return false;
        final Object this$rebatePrice = this.getRebatePrice();
        final Object other$rebatePrice = other.getRebatePrice();
        if (this$rebatePrice == null ? other$rebatePrice != null : !this$rebatePrice.equals(other$rebatePrice))
            return false;
        final Object this$purchaseRate = this.getPurchaseRate();
        final Object other$purchaseRate = other.getPurchaseRate();
        if (this$purchaseRate == null ? other$purchaseRate != null : !this$purchaseRate.equals(other$purchaseRate))
            return false;
        final Object this$purchasePrice = this.getPurchasePrice();
        final Object other$purchasePrice = other.getPurchasePrice();
        if (this$purchasePrice == null ? other$purchasePrice != null : !this$purchasePrice.equals(other$purchasePrice))
            return false;
        final Object this$parentRate = this.getParentRate();
        final Object other$parentRate = other.getParentRate();
        if (this$parentRate == null ? other$parentRate != null : !this$parentRate.equals(other$parentRate))
            return false;
        final Object this$parentPrice = this.getParentPrice();
        final Object other$parentPrice = other.getParentPrice();
        if (this$parentPrice == null ? other$parentPrice != null : !this$parentPrice.equals(other$parentPrice))
            return false;
        final Object this$grandParentRate = this.getGrandParentRate();
        final Object other$grandParentRate = other.getGrandParentRate();
        if (this$grandParentRate == null ? other$grandParentRate != null : !this$grandParentRate.equals(other$grandParentRate))
            return false;
        final Object this$grandParentPrice = this.getGrandParentPrice();
        final Object other$grandParentPrice = other.getGrandParentPrice();
        if (this$grandParentPrice == null ? other$grandParentPrice != null : !this$grandParentPrice.equals(other$grandParentPrice))
            return false;
        final Object this$platformRate = this.getPlatformRate();
        final Object other$platformRate = other.getPlatformRate();
        if (this$platformRate == null ? other$platformRate != null : !this$platformRate.equals(other$platformRate))
            return false;
        final Object this$platformPrice = this.getPlatformPrice();
        final Object other$platformPrice = other.getPlatformPrice();
        if (this$platformPrice == null ? other$platformPrice != null : !this$platformPrice.equals(other$platformPrice))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type; otherwise
     * equals would treat it as equal to this class on the shared fields alone.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CustomAddParam;
    }

    @Override
    public int hashCode() {
        // Builds the hash by folding each field in declaration order as Result * 59 + fieldHash,
        // with 43 used for a null field. An instance with every field null reaches 1 * 59 + 43 =
        // 102 after goodsId, and the fold continues over the remaining fourteen. Overflow simply
        // wraps around, which is harmless for a hash value.
        final int PRIME = 59;
        int Result = 1;
        final Object $goodsId = this.getGoodsId();
        Result = Result * PRIME + ($goodsId == null ? 43 : $goodsId.hashCode());
        final Object $goodsName = this.getGoodsName();
        Result = Result * PRIME + ($goodsName == null ? 43 : $goodsName.hashCode());
        final Object $goodsPrice = this.getGoodsPrice();
        // BigDecimal.hashCode also depends on scale, matching equals, so prices of 1.0 and 1.00
        // hash differently as well.
        Result = Result * PRIME + ($goodsPrice == null ? 43 : $goodsPrice.hashCode());
        final Object $couponPrice = this.getCouponPrice();
        Result = Result * PRIME + ($couponPrice == null ? 43 : $couponPrice.hashCode());
        final Object $rebateRate = this.getRebateRate();
        Result = Result * PRIME + ($rebateRate == null ? 43 : $rebateRate.hashCode());
        final Object $rebatePrice = this.getRebatePrice();
        Result = Result * PRIME + ($rebatePrice == null ? 43 : $rebatePrice.hashCode());
        final Object $purchaseRate = this.getPurchaseRate();
        Result = Result * PRIME + ($purchaseRate == null ? 43 : $purchaseRate.hashCode());
        final Object $purchasePrice = this.getPurchasePrice();
        Result = Result * PRIME + ($purchasePrice == null ? 43 : $purchasePrice.hashCode());
        final Object $parentRate = this.getParentRate();
        Result = Result * PRIME + ($parentRate == null ? 43 : $parentRate.hashCode());
        final Object $parentPrice = this.getParentPrice();
        Result = Result * PRIME + ($parentPrice == null ? 43 : $parentPrice.hashCode());
        final Object $grandParentRate = this.getGrandParentRate();
        Result = Result * PRIME + ($grandParentRate == null ? 43 : $grandParentRate.hashCode());
        final Object $grandParentPrice = this.getGrandParentPrice();
        Result = Result * PRIME + ($grandParentPrice == null ? 43 : $grandParentPrice.hashCode());
        final Object $platformRate = this.getPlatformRate();
        Result = Result * PRIME + ($platformRate == null ? 43 : $platformRate.hashCode());
        final Object $platformPrice = this.getPlatformPrice();
        Result = Result * PRIME + ($platformPrice == null ? 43 : $platformPrice.hashCode());
        final Object $remark = this.getRemark();
        Result = Result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        return Result;
    }

    @Override
    public String toString() {
        // Prints every field by name in declaration order and writes null fields as "null".
        // BaseParam fields are not included, and goodsName and remark appear in full, however
        // long.
        return "CustomAddParam(goodsId=" + this.getGoodsId() + ", goodsName=" + this.getGoodsName() + ", goodsPrice=" + this.getGoodsPrice() + ", couponPrice=" + this.getCouponPrice() + ", rebateRate=" + this.getRebateRate() + ", rebatePrice=" + this.getRebatePrice() + ", purchaseRate=" + this.getPurchaseRate() + ", purchasePrice=" + this.getPurchasePrice() + ", parentRate=" + this.getParentRate() + ", parentPrice=" + this.getParentPrice() + ", grandParentRate=" + this.getGrandParentRate() + ", grandParentPrice=" + this.getGrandParentPrice() + ", platformRate=" + this.getPlatformRate() + ", platformPrice=" + this.getPlatformPrice() + ", remark=" + this.getRemark() + ")";
    }


}
