/*
 * Gives the pop-up processing stages rising order values chained from GENERAL at 50. CUSTOM is 51,
 * OPPORTUNITY 52, EXCLUSION 53 and RECORD_TIMES 54, so the times stage sorts last.
 */
package com.zennerix.fossicker.base.enums;

public enum PopUpProcessOrderEn {

    GENERAL(50, "通用型处理器"),

    CUSTOM(GENERAL.order + 1, "特殊指定型处理器"),

    OPPORTUNITY(CUSTOM.order + 1, "弹出时机过滤器"),

    EXCLUSION(OPPORTUNITY.order + 1, "互斥过滤器"),

    RECORD_TIMES(EXCLUSION.order + 1, "弹出次数处理器，最后执行");

    PopUpProcessOrderEn(String des) {
        this.des = des;
    }

    PopUpProcessOrderEn(int order, String des) {
        this.order = order;
        this.des = des;
    }

    private int order;

    private String des;

    public int getOrder() {
        return order;
    }

    public String getDes() {
        return des;
    }
}
