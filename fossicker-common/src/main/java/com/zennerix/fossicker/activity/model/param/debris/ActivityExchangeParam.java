/*
 * Holds the three ids a prize exchange request needs, the activity prize, the phase and the user,
 * on top of whatever BasicParam holds. Callers fill it through setters, and equality, hashing and
 * the text form all use these three ids in the same order.
 */
package com.zennerix.fossicker.activity.model.param.debris;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("用户兑换奖品入参")
public class ActivityExchangeParam extends BasicParam {

    /**
     * All three ids are boxed Longs with no defaults, so any of them can be null when read back,
     * and equals and hashCode treat a null as a value of its own.
     */
    @ApiModelProperty("活动的奖品id")
    private Long activityAwardId;
    @ApiModelProperty("我的奖品期数id")
    private Long phaseId;
    @ApiModelProperty("用户id")
    private Long userId;

    public Long getActivityAwardId() {
        return activityAwardId;
    }

    public Long getPhaseId() {
        return phaseId;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Setters store the given id without checking for null or for a positive value.
     */
    public void setActivityAwardId(Long activityAwardId) {
        this.activityAwardId = activityAwardId;
    }

    public void setPhaseId(Long phaseId) {
        this.phaseId = phaseId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Compares activityAwardId, phaseId and userId in that order and returns false at the first
     * mismatch; BasicParam values are not consulted, and canEqual keeps the check symmetric with
     * subclasses.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ActivityExchangeParam)) return false;
        final ActivityExchangeParam other = (ActivityExchangeParam) o;
        if (!other.canEqual((Object) this)) return false;
        final java.lang.Object this$activityAwardId = this.getActivityAwardId();
        final java.lang.Object other$activityAwardId = other.getActivityAwardId();
        if (this$activityAwardId == null ? other$activityAwardId != null : !this$activityAwardId.equals(other$activityAwardId))
            return false;
        final java.lang.Object this$phaseId = this.getPhaseId();
        final java.lang.Object other$phaseId = other.getPhaseId();
        if (this$phaseId == null ? other$phaseId != null : !this$phaseId.equals(other$phaseId)) return false;
        final java.lang.Object this$userId = this.getUserId();
        final java.lang.Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        return true;
    }

    /**
     * Accepts any ActivityExchangeParam, subclasses included; a subclass can override this to
     * refuse equality with plain instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ActivityExchangeParam;
    }

    @Override
    public int hashCode() {
        // With all three ids null the steps are 1*59+43 = 102, then 102*59+43 = 6061, then
        // 6061*59+43 = 357642; a set Long id adds its own hash in place of 43.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $activityAwardId = this.getActivityAwardId();
        result = result * PRIME + ($activityAwardId == null ? 43 : $activityAwardId.hashCode());
        final java.lang.Object $phaseId = this.getPhaseId();
        result = result * PRIME + ($phaseId == null ? 43 : $phaseId.hashCode());
        final java.lang.Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ActivityExchangeParam(activityAwardId=" + this.getActivityAwardId() + ", phaseId=" + this.getPhaseId() + ", userId=" + this.getUserId() + ")";
    }
}
