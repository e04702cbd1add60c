/*
 * Lists reasons for removing goods from a pool; each constant carries a readable description
 * returned by getDes.
 */
package com.zennerix.fossicker.commodity.model.constant;

/**
 * 商品池商品下架标识(写入商品池关系表lower_shelf)
 */
public enum LowershelfSignEnum {
    COMMODITY_TIMER_LOWERSHELF("定时下架");

    private final String des;

    LowershelfSignEnum(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
