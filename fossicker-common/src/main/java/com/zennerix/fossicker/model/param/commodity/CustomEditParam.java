/*
 * Carries the request body for editing an existing special rebate, picked by its primary key id.
 * It supplies new self-purchase, parent and grandparent shares, each as a percent rate and an
 * amount in yuan, plus a remark. Unlike the add parameter it has no goods, coupon, total or
 * platform fields, so only those shares and the remark can be supplied in an edit. equals,
 * hashCode and toString cover the same eight fields in the same order.
 */
package com.zennerix.fossicker.model.param.commodity;

import com.zennerix.newidea.component.vo.BaseParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(description = "特殊返利添加请求参数")
public class CustomEditParam extends BaseParam {

    /**
     * Identifies the record to edit. Nothing here checks that it is present, so a null id passes
     * through unchanged to whatever handles the request.
     */
    @ApiModelProperty("主键")
    private Long id;

    /**
     * The same convention as in the add parameter applies: a 1% share is sent as 1, not 0.01.
     */
    @ApiModelProperty("自购返佣比例 如 %1 则是1 ")
    private BigDecimal purchaseRate;

    /**
     * Amounts are BigDecimal yuan with exact decimal cents; nothing here ties them to the matching
     * rate.
     */
    @ApiModelProperty("自购返佣金额 元")
    private BigDecimal purchasePrice;

    @ApiModelProperty("上级返佣比例 如 %1 则是1 ")
    private BigDecimal parentRate;

    @ApiModelProperty("上级返佣金额 元")
    private BigDecimal parentPrice;

    @ApiModelProperty("上上级返佣比例 如 %1 则是1 ")
    private BigDecimal grandParentRate;

    @ApiModelProperty("上上级返佣金额 元")
    private BigDecimal grandParentPrice;

    @ApiModelProperty("备注")
    private String remark;

    public Long getId() {
        return this.id;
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

    public String getRemark() {
        return this.remark;
    }

    public void setId(Long id) {
        this.id = id;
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

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Two instances are equal only when all eight fields match, with null matching only null.
     * BigDecimal fields compare scale too, so a purchasePrice of 5.0 and one of 5.00 differ.
     * BaseParam fields are ignored because super.equals is not called.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CustomEditParam)) return false;
        final CustomEditParam other = (CustomEditParam) o;
        // Asking the other object lets a subclass with its own canEqual refuse equality, which
        // keeps the relation symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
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
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CustomEditParam;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order as Result = Result * 59 + fieldHash, with 43 for null. With
        // every field null, the value is 102 after id, then 102 * 59 + 43 = 6061 after
        // purchaseRate. Scale-sensitive BigDecimal hashes stay consistent with equals.
        final int PRIME = 59;
        int Result = 1;
        final Object $id = this.getId();
        Result = Result * PRIME + ($id == null ? 43 : $id.hashCode());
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
        final Object $remark = this.getRemark();
        Result = Result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        return Result;
    }

    @Override
    public String toString() {
        // Lists all eight fields by name in declaration order and shows null fields as "null";
        // BaseParam fields are left out.
        return "CustomEditParam(id=" + this.getId() + ", purchaseRate=" + this.getPurchaseRate() + ", purchasePrice=" + this.getPurchasePrice() + ", parentRate=" + this.getParentRate() + ", parentPrice=" + this.getParentPrice() + ", grandParentRate=" + this.getGrandParentRate() + ", grandParentPrice=" + this.getGrandParentPrice() + ", remark=" + this.getRemark() + ")";
    }


}
