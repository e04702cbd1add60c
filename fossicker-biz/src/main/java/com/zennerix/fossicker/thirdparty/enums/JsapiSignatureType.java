/*
 * Distinguishes a default JS-API signature request from a payment one, each with a display
 * description.
 */
package com.zennerix.fossicker.thirdparty.enums;

public enum JsapiSignatureType {
    DEFAULT("默认类型"),
    PAYMENT("支付");

    private String desc;

    JsapiSignatureType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
