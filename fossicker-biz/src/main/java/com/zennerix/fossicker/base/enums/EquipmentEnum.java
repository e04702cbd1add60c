/*
 * Fixed set of eight device identifier kinds, each pairing a lookup key with a readable
 * description exposed through getters; each MD5 kind sits beside its plain counterpart.
 */
package com.zennerix.fossicker.base.enums;

/**
 * 设备识别码类型：名称存为识别码名称，type为EquipmentDTO中对应的属性名
 */
public enum EquipmentEnum {

    ANDROID_IMEI("imei", "安卓IMEI"),

    ANDROID_IMEI_MD5("imeiMd5", "安卓IMEI的MD5"),

    ANDROID_ID("androidId", "安卓ANDROID ID"),

    ANDROID_ID_MD5("androidIdMd5", "安卓ANDROID ID的MD5"),

    ANDROID_UUID("androidUuid", "安卓UUID"),

    IOS_IDFA("idfa", "IOS广告追踪ID"),

    IOS_IDFA_MD5("idfaMd5", "IOS广告追踪ID的MD5"),

    IOS_DEVICE_ID("iosId", "IOS设备ID");

    /**
     * Key used to pick the matching property, e.g. ANDROID_ID_MD5 yields androidIdMd5.
     */
    private String type;

    private String des;

    EquipmentEnum(String type, String des) {
        this.type = type;
        this.des = des;
    }

    public String getType() {
        return type;
    }

    public String getDes() {
        return des;
    }
}
