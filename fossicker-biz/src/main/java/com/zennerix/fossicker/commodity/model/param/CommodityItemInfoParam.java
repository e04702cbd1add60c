/*
 * Carries the inputs for looking up one commodity: its id as a String and as a Long, the user id,
 * three flags and a WySearchCommodityInfoDTO. Callers outside the package obtain one through
 * builder(), chain the builder's setters, then call build(), which passes every collected value to
 * the constructor in one step. The setters still allow fields to be changed after construction.
 * equals and hashCode use every field, so changing a field on an instance already held in a hash
 * set or map key changes its hash.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.commodity.model.dto.WySearchCommodityInfoDTO;

public class CommodityItemInfoParam {
    private String commodityId;
    /**
     * Nothing here derives this from commodityId or checks that the two agree, so callers must set
     * both themselves.
     */
    private Long commodityIdL;

    private Long userId;
    private boolean isVip;
    private boolean isNewbieRight;
    private boolean isLocalOnly;

    /**
     * Package-private, so classes in this package can read and write it directly, bypassing the
     * getter and setter.
     */
    WySearchCommodityInfoDTO wyInfo;

    /**
     * Package-private, so outside this package the builder is the only way to construct an
     * instance.
     */
    CommodityItemInfoParam(String commodityId, Long commodityIdL, Long userId, boolean isVip, boolean isNewbieRight, boolean isLocalOnly, WySearchCommodityInfoDTO wyInfo) {
        this.commodityId = commodityId;
        this.commodityIdL = commodityIdL;
        this.userId = userId;
        this.isVip = isVip;
        this.isNewbieRight = isNewbieRight;
        this.isLocalOnly = isLocalOnly;
        this.wyInfo = wyInfo;
    }

    /**
     * Each call returns a new, empty builder: reference fields start null and flags start false
     * unless set.
     */
    public static CommodityItemInfoParamBuilder builder() {
        return new CommodityItemInfoParamBuilder();
    }

    public String getCommodityId() {
        return this.commodityId;
    }

    public Long getCommodityIdL() {
        return this.commodityIdL;
    }

    public Long getUserId() {
        return this.userId;
    }

    public boolean isVip() {
        return this.isVip;
    }

    public boolean isNewbieRight() {
        return this.isNewbieRight;
    }

    public boolean isLocalOnly() {
        return this.isLocalOnly;
    }

    public WySearchCommodityInfoDTO getWyInfo() {
        return this.wyInfo;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityIdL(Long commodityIdL) {
        this.commodityIdL = commodityIdL;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setNewbieRight(boolean isNewbieRight) {
        this.isNewbieRight = isNewbieRight;
    }

    public void setLocalOnly(boolean isLocalOnly) {
        this.isLocalOnly = isLocalOnly;
    }

    public void setWyInfo(WySearchCommodityInfoDTO wyInfo) {
        this.wyInfo = wyInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof CommodityItemInfoParam))
            return false;
        CommodityItemInfoParam other = (CommodityItemInfoParam) o;
        // Asks the other object to accept this one too, so a subclass that narrows canEqual never
        // equals a plain instance, which keeps equals symmetric.
        if (!other.canEqual(this))
            return false;
        Object this$commodityId = getCommodityId();
        Object other$commodityId = other.getCommodityId();
        // Null-safe comparison: two null ids count as equal, while null against non-null does not.
        if (this$commodityId == null ? other$commodityId != null : !this$commodityId.equals(other$commodityId))
            return false;
        Object this$commodityIdL = getCommodityIdL();
        Object other$commodityIdL = other.getCommodityIdL();
        if (this$commodityIdL == null ? other$commodityIdL != null : !this$commodityIdL.equals(other$commodityIdL))
            return false;
        Object this$userId = getUserId();
        Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId))
            return false;
        if (isVip() != other.isVip())
            return false;
        if (isNewbieRight() != other.isNewbieRight())
            return false;
        if (isLocalOnly() != other.isLocalOnly())
            return false;
        Object this$wyInfo = getWyInfo();
        Object other$wyInfo = other.getWyInfo();
        // The final field decides the result; the wrapped DTO is compared with its own equals.
        return !(this$wyInfo == null ? other$wyInfo != null : !this$wyInfo.equals(other$wyInfo));
    }

    protected boolean canEqual(Object other) {
        return other instanceof CommodityItemInfoParam;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $commodityId = getCommodityId();
        // The hash starts at 1, and each field multiplies the running value by 59 and adds that
        // field's hash, with 43 for null; for example, a null commodityId gives 1*59+43 = 102
        // after this step.
        result = result * 59 + ($commodityId == null ? 43 : $commodityId.hashCode());
        Object $commodityIdL = getCommodityIdL();
        result = result * 59 + ($commodityIdL == null ? 43 : $commodityIdL.hashCode());
        Object $userId = getUserId();
        result = result * 59 + ($userId == null ? 43 : $userId.hashCode());
        // Flags add 79 for true and 97 for false, so a vip instance differs from a non-vip one
        // even when all other fields match.
        result = result * 59 + (isVip() ? 79 : 97);
        result = result * 59 + (isNewbieRight() ? 79 : 97);
        result = result * 59 + (isLocalOnly() ? 79 : 97);
        Object $wyInfo = getWyInfo();
        result = result * 59 + ($wyInfo == null ? 43 : $wyInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and wyInfo is rendered through its own toString.
        return "CommodityItemInfoParam(commodityId=" + getCommodityId() + ", commodityIdL=" + getCommodityIdL() + ", userId=" + getUserId() + ", isVip=" + isVip() + ", isNewbieRight=" + isNewbieRight() + ", isLocalOnly=" + isLocalOnly() + ", wyInfo=" + getWyInfo() + ")";
    }

    /**
     * Collects values field by field; anything not set keeps its default (null or false) when
     * build() runs.
     */
    public static class CommodityItemInfoParamBuilder {
        private String commodityId;
        private Long commodityIdL;
        private Long userId;
        private boolean isVip;
        private boolean isNewbieRight;
        private boolean isLocalOnly;
        private WySearchCommodityInfoDTO wyInfo;

        CommodityItemInfoParamBuilder() {
        }

        public CommodityItemInfoParamBuilder commodityId(String commodityId) {
            this.commodityId = commodityId;
            return this;
        }

        public CommodityItemInfoParamBuilder commodityIdL(Long commodityIdL) {
            this.commodityIdL = commodityIdL;
            return this;
        }

        public CommodityItemInfoParamBuilder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public CommodityItemInfoParamBuilder isVip(boolean isVip) {
            this.isVip = isVip;
            return this;
        }

        public CommodityItemInfoParamBuilder isNewbieRight(boolean isNewbieRight) {
            this.isNewbieRight = isNewbieRight;
            return this;
        }

        public CommodityItemInfoParamBuilder isLocalOnly(boolean isLocalOnly) {
            this.isLocalOnly = isLocalOnly;
            return this;
        }

        public CommodityItemInfoParamBuilder wyInfo(WySearchCommodityInfoDTO wyInfo) {
            this.wyInfo = wyInfo;
            return this;
        }

        /**
         * May be called more than once; each call makes a new instance from the current values,
         * and all such instances refer to the same wyInfo object.
         */
        public CommodityItemInfoParam build() {
            return new CommodityItemInfoParam(commodityId, commodityIdL, userId, isVip, isNewbieRight, isLocalOnly, wyInfo);
        }

        public String toString() {
            return "CommodityItemInfoParam.CommodityItemInfoParamBuilder(commodityId=" + commodityId + ", commodityIdL=" + commodityIdL + ", userId=" + userId + ", isVip=" + isVip + ", isNewbieRight=" + isNewbieRight + ", isLocalOnly=" + isLocalOnly + ", wyInfo=" + wyInfo + ")";
        }
    }
}
