/*
 * Maps the one-byte points-mall type codes 1, 2 and 3 to display names, with a reverse lookup from
 * a Byte code to its name.
 */
package com.zennerix.fossicker.thirdparty.enums;

/**
 * 类型（1、积分商城 2、商品 3、大转盘 ）
 */
public enum PointsMallTypeEnum {

    STORE((byte) 1, "积分商城"),
    SHOPPING((byte) 2, "商品"),
    LUCKDRAW((byte) 3, "大转盘");

    private byte type;

    private String name;

    PointsMallTypeEnum(byte type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Linear scan of values(). getType boxes the stored byte, so a null argument never matches and
     * yields null, as does any code outside 1 to 3.
     */
    public static String getPointsMallTypeEnum(Byte type) {
        PointsMallTypeEnum[] pointsMallTypeEnums = PointsMallTypeEnum.values();
        for (PointsMallTypeEnum pointsMallTypeEnum : pointsMallTypeEnums) {
            if (pointsMallTypeEnum.getType().equals(type)) {
                return pointsMallTypeEnum.getName();
            }
        }

        return null;
    }

    public Byte getType() {
        return type;
    }

    /**
     * The Byte argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setType(Byte type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
