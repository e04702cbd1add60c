/*
 * Holds the list of relation ids for a request that removes several commodity links at once;
 * equals, hashCode and toString all go through that single list.
 */
package com.zennerix.fossicker.model.param.commodity;

import io.swagger.annotations.ApiModel;

import java.util.List;

/**
 * 批量移除商品
 */
@ApiModel(description = "批量商品移除")
public class BatchRemoveCommodityParam {

    /**
     * 关联关系id
     */
    private List<Long> relationId;

    public List<Long> getRelationId() {
        return relationId;
    }

    public void setRelationId(List<Long> relationId) {
        this.relationId = relationId;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BatchRemoveCommodityParam)) return false;
        final BatchRemoveCommodityParam other = (BatchRemoveCommodityParam) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$relationId = this.getRelationId();
        final Object other$relationId = other.getRelationId();
        // Delegates to List.equals, so two params match only when their lists hold equal ids in
        // the same order; a null list equals only another null list.
        if (this$relationId == null ? other$relationId != null : !this$relationId.equals(other$relationId))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BatchRemoveCommodityParam;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $relationId = this.getRelationId();
        // A null list hashes to 59 + 43 = 102; otherwise the result follows List.hashCode, which
        // depends on element order.
        result = result * PRIME + ($relationId == null ? 43 : $relationId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BatchRemoveCommodityParam(relationId=" + this.getRelationId() + ")";
    }
}
