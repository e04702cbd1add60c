/*
 * Maps points-mall entry status codes to constants: 0 for off shelf and 1 for on shelf, each with
 * a Chinese label.
 */
package com.zennerix.fossicker.thirdparty.enums;

/**
 * 积分商城入口状态
 */
public enum PointsMallStatusEnum {

    OFF_SHELF(0, "下架"),

    ON_SHELF(1, "上架");

    private final Integer status;

    private final String desc;

    PointsMallStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
