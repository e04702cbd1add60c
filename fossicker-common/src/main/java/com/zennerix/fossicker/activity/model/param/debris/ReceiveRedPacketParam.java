/*
 * Holds a user id and a red packet id with no superclass, and compares, hashes and prints
 * instances by those two ids in that order.
 */
package com.zennerix.fossicker.activity.model.param.debris;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("领取碎片活动红包入参")
public class ReceiveRedPacketParam {

    /**
     * Both ids are boxed Longs left null until set, and nothing here requires either one to be
     * present.
     */
    @ApiModelProperty("用户id")
    private Long userId;
    @ApiModelProperty("红包id")
    private Long redPacketId;

    public Long getUserId() {
        return userId;
    }

    public Long getRedPacketId() {
        return redPacketId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setRedPacketId(Long redPacketId) {
        this.redPacketId = redPacketId;
    }

    /**
     * Two nulls in the same field count as equal, so two freshly built instances are equal to each
     * other.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ReceiveRedPacketParam)) return false;
        final ReceiveRedPacketParam other = (ReceiveRedPacketParam) o;
        if (!other.canEqual((Object) this)) return false;
        final java.lang.Object this$userId = this.getUserId();
        final java.lang.Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final java.lang.Object this$redPacketId = this.getRedPacketId();
        final java.lang.Object other$redPacketId = other.getRedPacketId();
        if (this$redPacketId == null ? other$redPacketId != null : !this$redPacketId.equals(other$redPacketId))
            return false;
        return true;
    }

    /**
     * Accepts any ReceiveRedPacketParam, subclasses included; equals calls it on the other object
     * to keep the result symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ReceiveRedPacketParam;
    }

    @Override
    public int hashCode() {
        // Example: userId 1 and redPacketId 2 give (1*59+1)*59+2 = 3542, and with both null the
        // result is (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final java.lang.Object $redPacketId = this.getRedPacketId();
        result = result * PRIME + ($redPacketId == null ? 43 : $redPacketId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ReceiveRedPacketParam(userId=" + this.getUserId() + ", redPacketId=" + this.getRedPacketId() + ")";
    }
}
