/*
 * Extends the device identifiers with the client's notification state, phone model, OS version, an
 * optional user id and an app-info string. Equality and hashing here are reflective rather than
 * field-by-field, and they skip any field named cliTime.
 */
package com.zennerix.fossicker.base.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@ApiModel("设备上报信息")
public class EquipmentParam extends EquipmentBaseInfo {

    /**
     * Primitive boolean, so a request that omits it reads as false, never null.
     */
    @ApiModelProperty(value = "用户是否开启了消息通知，true：开启、false：关闭")
    private boolean enableNotification;

    @ApiModelProperty(value = "手机型号")
    private String phoneModel;

    @ApiModelProperty(value = "操作系统版本")
    private String operatingSystem;

    /**
     * Boxed Long, so a request from a device that has no stored user leaves it null.
     */
    @ApiModelProperty(value = "用户id", notes = "如果客户端本地有存userId（不管是否静默用户）则传入，确保app第一次下载时，未登录过的设备，请求当前接口时userId为空")
    private Long userId;

    @ApiModelProperty(value = "用户设备应用信息[包含包名和应用名]仅支持安卓")
    private String appInfoParamList;

    /**
     * Reflects over the instance's fields, walking up the class hierarchy and excluding cliTime.
     * This keeps it in step with equals below.
     */
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this, new String[]{"cliTime"});
    }

    /**
     * Compares fields reflectively across this class and its superclasses, excluding cliTime and
     * transient fields. Neither canEqual nor the superclass equals is consulted. So two reports
     * that differ only in cliTime compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj, new String[]{"cliTime"});
    }

    /**
     * Once this is overridden, a plain EquipmentBaseInfo's equals returns false when given an
     * EquipmentParam, because this method rejects the plain instance.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof EquipmentParam;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public Long getUserId() {
        return userId;
    }

    public String getAppInfoParamList() {
        return appInfoParamList;
    }

    public void setEnableNotification(boolean enableNotification) {
        this.enableNotification = enableNotification;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setAppInfoParamList(String appInfoParamList) {
        this.appInfoParamList = appInfoParamList;
    }

    /**
     * Lists only the five fields declared here; the inherited identifiers do not appear.
     */
    public String toString() {
        return "EquipmentParam(enableNotification=" + this.isEnableNotification() + ", phoneModel=" + this.getPhoneModel() + ", operatingSystem=" + this.getOperatingSystem() + ", userId=" + this.getUserId() + ", appInfoParamList=" + this.getAppInfoParamList() + ")";
    }
}
