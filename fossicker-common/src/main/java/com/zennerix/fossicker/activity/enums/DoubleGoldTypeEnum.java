/*
 * Classifies where doubled gold came from by an integer type, and getEnumByType turns a stored
 * type back into a constant.
 */
package com.zennerix.fossicker.activity.enums;

/**
 * @Description 金币翻倍类型枚举
 */
public enum DoubleGoldTypeEnum {

    /**
     * 开箱获取的金币
     */
    BOX(1),

    /**
     * 浏览获取的金币
     */
    BROWSE(2),

    /**
     * 签到获取的金币
     */
    SIGN(3),

    /**
     * 任务获取的金币
     */
    TASK(4),

    /**
     * 新手获取的金币
     */
    NEWBIE_GOLD(5),

    /**
     * 未定义
     */
    UNDEFINED(99);

    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    DoubleGoldTypeEnum(Integer type) {
        this.type = type;
    }

    /**
     * <p>
     * 根据type获取枚举
     * </p>
     *
     * @param type
     * @return {@link DoubleGoldTypeEnum}
     */
    public static DoubleGoldTypeEnum getEnumByType(Integer type) {
        // An unknown type such as 7, or a null type, matches no constant and falls through to
        // UNDEFINED, the same result that 99 gives.
        for (DoubleGoldTypeEnum doubleGoldTypeEnum : values()) {
            if (doubleGoldTypeEnum.getType().equals(type)) {
                return doubleGoldTypeEnum;
            }
        }
        return UNDEFINED;
    }

}
