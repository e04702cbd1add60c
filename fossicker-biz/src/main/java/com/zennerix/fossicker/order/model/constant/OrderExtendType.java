/*
 * Maps the byte commission-type codes 0 to 4 to extend types, each with a Chinese label, and looks
 * a type up by its code.
 */
package com.zennerix.fossicker.order.model.constant;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * 订单扩展类型
 */
public enum  OrderExtendType {

    /**
     * 默认
     */
    DEFAULT((byte) 0, "默认返佣"),

    /**
     * vip 0元购
     */
    VIP_ZERO((byte)1, "vip 0元购"),

    /**
     * 新人首单返佣
     */
    NOVICE((byte) 2, "新人首单返佣"),

    /**
     * 自定义返佣
     */
    CUSTOM((byte) 3, "自定义返佣"),

    /**
     * 饿了么返佣
     */
    @Deprecated
    ELE((byte) 4, "饿了吗"),

    /**
     * The lone semicolon closes the constant list so the fields and methods can follow.
     */
    ;

    private byte type;
    private String des;

    OrderExtendType(byte type, String des) {
        this.type = type;
        this.des = des;
    }

    public byte getType() {
        return type;
    }

    public String getDes() {
        return des;
    }

    /**
     * 根据返佣类型获取实际返佣类型，未匹配时返回默认
     */
    public static OrderExtendType getByCommissionType(byte commissionType) {
        // Scans values() in order; the codes are distinct, so findAny yields the one match, e.g. 3
        // gives CUSTOM, while 9 falls back to DEFAULT.
        Optional<OrderExtendType> result = Stream.of(values()).filter(p -> p.getType() == commissionType).findAny();
        return result.orElse(DEFAULT);
    }
}
