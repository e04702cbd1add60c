/*
 * Maps byte commodity type codes to display descriptions, with a reverse lookup from a code to its
 * description.
 */
package com.zennerix.fossicker.model.enums;

public enum CommodityTypeEnum {

    NOVICE_EXCLUSIVE((byte) 1, "新人专享"),
    TOP((byte) 2, "置顶");

    private byte type;
    private String des;

    CommodityTypeEnum(byte type, String des) {
        this.type = type;
        this.des = des;
    }

    /**
     * Scans values() in declaration order and returns the first matching description; an unknown
     * code such as 3 yields an empty string, never null.
     */
    public static String getDesByType(byte type) {
        CommodityTypeEnum[] enums = values();
        for (CommodityTypeEnum anEnum : enums) {
            if (anEnum.getCode() == type) {
                return anEnum.getDes();
            }
        }
        return "";
    }

    public byte getCode() {
        return type;
    }

    public String getDes() {
        return des;
    }
}
