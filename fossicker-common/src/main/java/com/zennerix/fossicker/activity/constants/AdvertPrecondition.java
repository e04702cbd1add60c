/*
 * Advert preconditions, each carrying a lookup code, a sort order and a label.
 */
package com.zennerix.fossicker.activity.constants;

public enum AdvertPrecondition {

    /**
     * 没有前置条件
     */
    NONE(0, Integer.MAX_VALUE, "没有前置条件"),

    /**
     * 需要更新版本
     */
    HAS_HIGHER_VERSION(2, NONE.order + 1, "更新版本"),

    /**
     * 绑定了淘宝，获取了授权
     */
    BIND_TAOBAO(1,HAS_HIGHER_VERSION.order + 1, "淘宝授权"),
    /**
     * vip才可以点击
     */
    VIP(3, BIND_TAOBAO.order + 1, "vip才可以点击");

    /**
     * Codes differ from declaration order: NONE 0, BIND_TAOBAO 1, HAS_HIGHER_VERSION 2, VIP 3.
     */
    private int code;
    /**
     * Int addition wraps. NONE is Integer.MAX_VALUE, so HAS_HIGHER_VERSION gets MIN_VALUE,
     * BIND_TAOBAO MIN_VALUE+1 and VIP MIN_VALUE+2, leaving NONE largest.
     */
    private int order;
    private String desc;

    AdvertPrecondition(int code, int order, String desc) {
        this.code = code;
        this.order = order;
        this.desc = desc;
    }

    /**
     * Scans values() in turn and returns null when no code matches.
     */
    public static AdvertPrecondition getByCode(int code) {
        for (AdvertPrecondition value : AdvertPrecondition.values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public int getOrder() {
        return order;
    }

    public String getDesc() {
        return desc;
    }
}
