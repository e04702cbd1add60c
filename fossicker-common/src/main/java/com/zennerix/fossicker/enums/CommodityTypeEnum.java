/*
 * Maps the byte type codes 1 and 2 to commodity categories, each with a description.
 */
package com.zennerix.fossicker.enums;

public enum CommodityTypeEnum {

    /**
     * 新人专享
     */
    NOVICE_EXCLUSIVE((byte)1, "新人专享"),


    /**
     * 置顶
     */
    TOP((byte)2, "置顶");

    private byte type;

    private String des;


    CommodityTypeEnum(byte type, String des) {
        this.type = type;
        this.des = des;
    }


    /**
     * Compares primitive bytes with ==, so a match is by value; any byte other than 1 or 2 returns
     * an empty string.
     */
    public static String getDesByType(byte type) {
        CommodityTypeEnum[] enums = CommodityTypeEnum.values();

        for(CommodityTypeEnum anEnum:enums) {
            if(anEnum.getCode() == type) {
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
