/*
 * Request parameters for fetching one configured advert by its id on behalf of a user, extending
 * BasicParam. equals first checks canEqual and the inherited equals, then compares userId and
 * relationId; hashCode starts from the parent's hash and folds in the same two fields, so the two
 * methods agree.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "配置的单个广告获取参数")
public class AdvertRelationParam extends BasicParam {
    @ApiModelProperty("当前请求的用户ID")
    private Long userId;
    @ApiModelProperty("广告ID，详见运营后台[广告投放管理]中的ID")
    private Long relationId;
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AdvertRelationParam)) return false;
        final AdvertRelationParam other = (AdvertRelationParam) o;
        if (!other.canEqual((Object) this)) return false;
        // The inherited comparison runs after canEqual and before the own fields, so differing
        // BasicParam state alone makes two instances unequal.
        if (!super.equals(o)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$relationId = this.getRelationId();
        final Object other$relationId = other.getRelationId();
        if (this$relationId == null ? other$relationId != null : !this$relationId.equals(other$relationId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AdvertRelationParam;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starting from super.hashCode() matches equals consulting the parent; userId and
        // relationId then each add as result*59 plus their hash, or 43 when null.
        int result = super.hashCode();
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $relationId = this.getRelationId();
        result = result * PRIME + ($relationId == null ? 43 : $relationId.hashCode());
        return result;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getRelationId() {
        return relationId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    @Override
    public String toString() {
        return "AdvertRelationParam(userId=" + this.getUserId() + ", relationId=" + this.getRelationId() + ")";
    }
}
