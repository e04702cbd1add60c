/*
 * Carries device identifiers reported by a client as a Swagger-documented parameter object built
 * on BasicParam: Android identifiers with their MD5 variants, an advertising id and an iOS device
 * id. All eight fields are plain strings with getters and setters. equals, hashCode and toString
 * work over exactly these eight fields, and canEqual lets subclasses narrow equality.
 */
package com.zennerix.fossicker.base.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "设备基础信息")
public class EquipmentBaseInfo extends BasicParam {
    @ApiModelProperty(value = "android:表示唯一值，不同手机返回不同（ IOS_DEVICE_ID/MAC 等 ），本文档中主要用于表示设备唯一码。重置系统不会重置，需要申请权限后获取。")
    private String imei;

    /**
     * Marked hidden, so Swagger leaves it out of the published model. Nothing in this class
     * derives it from imei; it holds whatever the setter is given.
     */
    @ApiModelProperty(value = "android imei MD5加密结果" ,hidden= true)
    private String imeiMd5;

    @ApiModelProperty(value = "android：安卓系统初始化时创建一次，重置系统会被重置")
    private String androidId;

    /**
     * Hidden like imeiMd5, and the class never checks that it matches androidId.
     */
    @ApiModelProperty(value = "android id MD5加密结果", hidden= true)
    private String androidIdMd5;

    @ApiModelProperty(value = "android：每次生成的uuid")
    private String androidUuid;

    @ApiModelProperty(value = "广告追踪ID")
    private String idfa;

    @ApiModelProperty(value = "idfa MD5加密结果" ,hidden= true)
    private String idfaMd5;

    @ApiModelProperty(value = "ios设备ID")
    private String iosId;

    public String getImei() {
        return imei;
    }

    public String getImeiMd5() {
        return imeiMd5;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidIdMd5() {
        return androidIdMd5;
    }

    public String getAndroidUuid() {
        return androidUuid;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getIdfaMd5() {
        return idfaMd5;
    }

    public String getIosId() {
        return iosId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAndroidIdMd5(String androidIdMd5) {
        this.androidIdMd5 = androidIdMd5;
    }

    public void setAndroidUuid(String androidUuid) {
        this.androidUuid = androidUuid;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIdfaMd5(String idfaMd5) {
        this.idfaMd5 = idfaMd5;
    }

    public void setIosId(String iosId) {
        this.iosId = iosId;
    }

    /**
     * Two instances are equal when each accepts the other through canEqual and all eight
     * identifiers match, with two nulls counting as a match. State inherited from BasicParam is
     * not compared. For example, objects that differ only in iosId, null on one side and "x" on
     * the other, are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EquipmentBaseInfo)) {
            return false;
        }
        final EquipmentBaseInfo other = (EquipmentBaseInfo) o;
        // The check asks the other object rather than this one. That lets a subclass that
        // overrides canEqual refuse equality with a plain EquipmentBaseInfo, which keeps equals
        // symmetric in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$imei = this.getImei();
        final Object other$imei = other.getImei();
        if (this$imei == null ? other$imei != null : !this$imei.equals(other$imei)) {
            return false;
        }
        final Object this$imeiMd5 = this.getImeiMd5();
        final Object other$imeiMd5 = other.getImeiMd5();
        if (this$imeiMd5 == null ? other$imeiMd5 != null : !this$imeiMd5.equals(other$imeiMd5)) {
            return false;
        }
        final Object this$androidId = this.getAndroidId();
        final Object other$androidId = other.getAndroidId();
        if (this$androidId == null ? other$androidId != null : !this$androidId.equals(other$androidId)) {
            return false;
        }
        final Object this$androidIdMd5 = this.getAndroidIdMd5();
        final Object other$androidIdMd5 = other.getAndroidIdMd5();
        if (this$androidIdMd5 == null ? other$androidIdMd5 != null : !this$androidIdMd5.equals(other$androidIdMd5)) {
            return false;
        }
        final Object this$androidUuid = this.getAndroidUuid();
        final Object other$androidUuid = other.getAndroidUuid();
        if (this$androidUuid == null ? other$androidUuid != null : !this$androidUuid.equals(other$androidUuid)) {
            return false;
        }
        final Object this$idfa = this.getIdfa();
        final Object other$idfa = other.getIdfa();
        if (this$idfa == null ? other$idfa != null : !this$idfa.equals(other$idfa)) {
            return false;
        }
        final Object this$idfaMd5 = this.getIdfaMd5();
        final Object other$idfaMd5 = other.getIdfaMd5();
        if (this$idfaMd5 == null ? other$idfaMd5 != null : !this$idfaMd5.equals(other$idfaMd5)) {
            return false;
        }
        final Object this$iosId = this.getIosId();
        final Object other$iosId = other.getIosId();
        if (this$iosId == null ? other$iosId != null : !this$iosId.equals(other$iosId)) {
            return false;
        }
        return true;
    }

    /**
     * Subclasses override this to require their own type; the check in equals then rejects mixed
     * comparisons.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof EquipmentBaseInfo;
    }

    /**
     * Folds in the same eight fields as equals, so equal objects get equal hashes. Each step
     * multiplies the running value by 59 and adds the field's hash, or 43 when the field is null.
     * With every field null, the value runs 1, 102, 6061 and onward, wrapping silently on int
     * overflow.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $imei = this.getImei();
        result = result * PRIME + ($imei == null ? 43 : $imei.hashCode());
        final Object $imeiMd5 = this.getImeiMd5();
        result = result * PRIME + ($imeiMd5 == null ? 43 : $imeiMd5.hashCode());
        final Object $androidId = this.getAndroidId();
        result = result * PRIME + ($androidId == null ? 43 : $androidId.hashCode());
        final Object $androidIdMd5 = this.getAndroidIdMd5();
        result = result * PRIME + ($androidIdMd5 == null ? 43 : $androidIdMd5.hashCode());
        final Object $androidUuid = this.getAndroidUuid();
        result = result * PRIME + ($androidUuid == null ? 43 : $androidUuid.hashCode());
        final Object $idfa = this.getIdfa();
        result = result * PRIME + ($idfa == null ? 43 : $idfa.hashCode());
        final Object $idfaMd5 = this.getIdfaMd5();
        result = result * PRIME + ($idfaMd5 == null ? 43 : $idfaMd5.hashCode());
        final Object $iosId = this.getIosId();
        result = result * PRIME + ($iosId == null ? 43 : $iosId.hashCode());
        return result;
    }

    /**
     * Prints the raw identifier values, including imei and the MD5 fields, in declaration order;
     * null fields appear as the text null.
     */
    public String toString() {
        return "EquipmentBaseInfo(imei=" + this.getImei() + ", imeiMd5=" + this.getImeiMd5() + ", androidId=" + this.getAndroidId() + ", androidIdMd5=" + this.getAndroidIdMd5() + ", androidUuid=" + this.getAndroidUuid() + ", idfa=" + this.getIdfa() + ", idfaMd5=" + this.getIdfaMd5() + ", iosId=" + this.getIosId() + ")";
    }
}
