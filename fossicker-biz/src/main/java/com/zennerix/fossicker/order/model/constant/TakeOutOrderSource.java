/*
 * Names the two takeaway order sources, each holding a Chinese display label.
 */
package com.zennerix.fossicker.order.model.constant;

/**
 * 外卖接单来源
 */
public enum  TakeOutOrderSource {
    MEITUAN("美团"),
    ELE("饿了么")
    ;
    private String desc;

    TakeOutOrderSource(String desc) {
        this.desc = desc;
    }
}
