/*
 * Maps numeric client pay types to constants whose enum names are what orders store. For example,
 * getNameByType(3) returns "WX_JS_API_PAY", and getByName turns a stored name back into a
 * constant, also accepting "WECHAT".
 */
package com.zennerix.fossicker.thirdpart.facade.enums;

/**
 * 支付方式，支付订单中保存的是枚举名称（payType）
 */
public enum PayTypeEnum {

    WX_PAY(1, "微信H5支付"),

    ALI_PAY(2, "支付宝支付"),

    WX_JS_API_PAY(3, "微信公众号支付");

    private final Integer type;

    private final String desc;

    PayTypeEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 根据客户端传递的支付类型获取保存在订单中的支付方式名称
     */
    public static String getNameByType(Integer type) {
        PayTypeEnum payType = getByType(type);
        return payType == null ? null : payType.name();
    }

    public static PayTypeEnum getByType(Integer type) {
        for (PayTypeEnum value : values()) {
            // equals is called on the constant's own type, so a null argument matches no constant
            // and the method returns null.
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }

    /**
     * 根据订单中保存的支付方式名称获取支付方式；旧的H5下单流程保存的 WECHAT 是微信H5支付
     */
    public static PayTypeEnum getByName(String name) {
        if ("WECHAT".equals(name)) {
            return WX_PAY;
        }
        for (PayTypeEnum value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
