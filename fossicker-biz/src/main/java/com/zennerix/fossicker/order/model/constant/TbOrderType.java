/*
 * Order channel enum whose Chinese labels can be mapped back to constant names through
 * getTypeEnum.
 */
package com.zennerix.fossicker.order.model.constant;

import java.util.Objects;

public enum TbOrderType {

    TMALL("天猫"),

    TAOBAO("淘宝"),

    JUHUASUAN("聚划算"),

    ELE("饿了么"),
    ;

    private String type;

    TbOrderType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * 根据描述得到对应的枚举名称，未匹配时返回空字符串
     */
    public static String getTypeEnum(String type) {
        TbOrderType[] values = TbOrderType.values();
        for(TbOrderType value:values) {
            // Objects.equals accepts a null argument, which matches no label and so reaches the
            // final return; e.g. "淘宝" returns "TAOBAO".
            if(Objects.equals(value.type, type)) {
                return value.name();
            }
        }
        return "";
    }
}
