/*
 * Request parameters for a placement lookup that, besides the position code, user id and
 * notification flag, carries an Android device identifier. The class extends BasicParam, yet its
 * equals, canEqual and hashCode look only at the four fields declared here, read through the
 * getters, with the hash starting from 1. Two instances that differ only in inherited state
 * therefore compare equal and hash alike. toString prints the same four fields.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "绑定邀请关系入参")
public class AdvertSpeicalParam extends BasicParam {
    /**
     * The annotation lists only codes 8 and 9 for this class, whereas AdvertParam documents many
     * more; the field itself accepts any Integer, including null.
     */
    @ApiModelProperty(value = " 8：.淘金谷横窗 9：试玩零花banner", required = true)
    private Integer position;
    @ApiModelProperty(value = "用户id ", required = true)
    private Long userId;

    @ApiModelProperty("是否开启了通知 true:是 1.1.0版本新增")
    private Boolean openNotice;

    /**
     * This field is marked required in the API docs, and the annotation says it is needed when the
     * trial-play placement is requested; no check in this class enforces that.
     */
    @ApiModelProperty(value = "安卓设备号 （调用试玩零花时必填）", required = true)
    private String imei;

    public Integer getPosition() {
        return position;
    }

    public Long getUserId() {
        return userId;
    }

    public Boolean getOpenNotice() {
        return openNotice;
    }

    public String getImei() {
        return imei;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setOpenNotice(Boolean openNotice) {
        this.openNotice = openNotice;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AdvertSpeicalParam)) return false;
        final AdvertSpeicalParam other = (AdvertSpeicalParam) o;
        // Asking the argument's canEqual keeps equality symmetric when a subclass restricts
        // equality to its own type.
        if (!other.canEqual((Object) this)) return false;
        final Object this$position = this.getPosition();
        final Object other$position = other.getPosition();
        if (this$position == null ? other$position != null : !this$position.equals(other$position)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$openNotice = this.getOpenNotice();
        final Object other$openNotice = other.getOpenNotice();
        if (this$openNotice == null ? other$openNotice != null : !this$openNotice.equals(other$openNotice)) return false;
        final Object this$imei = this.getImei();
        final Object other$imei = other.getImei();
        // The device identifiers compare by exact, case-sensitive string content, and two nulls
        // count as equal.
        if (this$imei == null ? other$imei != null : !this$imei.equals(other$imei)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AdvertSpeicalParam;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // With all four fields null, the hash goes 1 → 102 → 6061 → 357642 → 357642*59+43 =
        // 21100921; int overflow simply wraps for larger field hashes.
        int result = 1;
        final Object $position = this.getPosition();
        result = result * PRIME + ($position == null ? 43 : $position.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $openNotice = this.getOpenNotice();
        result = result * PRIME + ($openNotice == null ? 43 : $openNotice.hashCode());
        final Object $imei = this.getImei();
        result = result * PRIME + ($imei == null ? 43 : $imei.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AdvertSpeicalParam(position=" + this.getPosition() + ", userId=" + this.getUserId() + ", openNotice=" + this.getOpenNotice() + ", imei=" + this.getImei() + ")";
    }
}
