/*
 * Carries one change to a goods item's shelf status within a pool: the target status code, the
 * goods and pool ids, and a code giving why the item was taken down. It has no declared
 * superclass, and its equals, hashCode and toString read all four fields through their getters.
 * The class accepts any value for each field, including null, and does not tie lowerShelf to the
 * off-shelf status.
 */
package com.zennerix.fossicker.model.param.commodity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 商品上下架状态
 */
@ApiModel(description = "商品上下架状态")
public class CommodityStatusParam {

    /**
     * 上下架状态 1-上架，2-下架
     */
    @ApiModelProperty("上下架状态，1-上架，2-下架")
    private Integer statusType;

    /**
     * 商品id
     */
    @ApiModelProperty(value = "商品ID")
    private Long goodsId;

    /**
     * 商品池id
     */
    @ApiModelProperty(value = "商品池ID")
    private Long poolsId;

    /**
     * 下架备注 1-商品价格变动自动下架，2-商品失效自动下架，3-定时下架，4-手动下架
     */
    @ApiModelProperty(value = "下架备注，1-商品价格变动自动下架，2-商品失效自动下架，3-定时下架，4-手动下架")
    private Integer lowerShelf;

    public Integer getStatusType() {
        return statusType;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public Long getPoolsId() {
        return poolsId;
    }

    public Integer getLowerShelf() {
        return lowerShelf;
    }

    public void setStatusType(Integer statusType) {
        this.statusType = statusType;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setPoolsId(Long poolsId) {
        this.poolsId = poolsId;
    }

    public void setLowerShelf(Integer lowerShelf) {
        this.lowerShelf = lowerShelf;
    }


    /**
     * Fields are compared in declaration order, with null matching only null; statusType and
     * lowerShelf are Integer and goodsId and poolsId are Long, so each is compared by value
     * through equals rather than by reference.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CommodityStatusParam)) return false;
        final CommodityStatusParam other = (CommodityStatusParam) o;
        // Calling canEqual on the other object keeps equality symmetric if a subclass narrows what
        // it will compare against.
        if (!other.canEqual((Object) this)) return false;
        final Object this$statusType = this.getStatusType();
        final Object other$statusType = other.getStatusType();
        if (this$statusType == null ? other$statusType != null : !this$statusType.equals(other$statusType))
            return false;
        final Object this$goodsId = this.getGoodsId();
        final Object other$goodsId = other.getGoodsId();
        if (this$goodsId == null ? other$goodsId != null : !this$goodsId.equals(other$goodsId))
            return false;
        final Object this$poolsId = this.getPoolsId();
        final Object other$poolsId = other.getPoolsId();
        if (this$poolsId == null ? other$poolsId != null : !this$poolsId.equals(other$poolsId))
            return false;
        final Object this$lowerShelf = this.getLowerShelf();
        final Object other$lowerShelf = other.getLowerShelf();
        if (this$lowerShelf == null ? other$lowerShelf != null : !this$lowerShelf.equals(other$lowerShelf))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CommodityStatusParam;
    }

    @Override
    public int hashCode() {
        // Worked example with statusType 2, goodsId 5, poolsId null and lowerShelf 4: 1 * 59 + 2 =
        // 61, then 61 * 59 + 5 = 3604, then 3604 * 59 + 43 = 212679 for the null pool id, then
        // 212679 * 59 + 4 = 12548065.
        final int PRIME = 59;
        int result = 1;
        final Object $statusType = this.getStatusType();
        result = result * PRIME + ($statusType == null ? 43 : $statusType.hashCode());
        final Object $goodsId = this.getGoodsId();
        result = result * PRIME + ($goodsId == null ? 43 : $goodsId.hashCode());
        final Object $poolsId = this.getPoolsId();
        result = result * PRIME + ($poolsId == null ? 43 : $poolsId.hashCode());
        final Object $lowerShelf = this.getLowerShelf();
        result = result * PRIME + ($lowerShelf == null ? 43 : $lowerShelf.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Any field that is null is printed as the text null.
        return "CommodityStatusParam(statusType=" + this.getStatusType() + ", goodsId=" + this.getGoodsId() + ", poolsId=" + this.getPoolsId() + ", lowerShelf=" + this.getLowerShelf() + ")";
    }
}
