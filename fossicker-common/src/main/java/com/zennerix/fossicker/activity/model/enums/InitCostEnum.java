/*
 * Names three initialisation states for a member's cost data, each exposing a fixed integer type
 * from 1 to 3.
 */
package com.zennerix.fossicker.activity.model.enums;

public enum InitCostEnum {

    /**
     * 表示此会员第一次初始化
     */
    FIRST_INIT(1),

    /**
     * 存在下个月初始化的数据
     */
    EXIST_NEXT_MONTH(2),

    EXIST_CURR_MONTH(3);

    private Integer type;

    InitCostEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
