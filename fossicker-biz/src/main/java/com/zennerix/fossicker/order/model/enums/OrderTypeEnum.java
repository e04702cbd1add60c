/*
 * Maps Taobao order-scene codes to labels. The int code is the value stored in OrderInfoBean.type
 * and AddOrderHandParam.type.
 */
package com.zennerix.fossicker.order.model.enums;

/**
 * 淘宝订单场景（order_scene）：1 常规订单 2 渠道订单
 */
public enum OrderTypeEnum {

    GENERAL_ORDER(1, "常规订单"),
    CHANNEL_ORDER(2, "渠道订单");

    private int code;

    private String desc;

    OrderTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
