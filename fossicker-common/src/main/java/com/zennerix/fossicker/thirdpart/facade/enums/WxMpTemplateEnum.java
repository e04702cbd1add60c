/*
 * Each constant carries a fixed template id string that is set once in the constructor and read
 * back through getTemplateId.
 */
package com.zennerix.fossicker.thirdpart.facade.enums;

/**
 * 类说明：
 *     微信公众号模板消息枚举，templateId为公众号后台的模板ID
 */
public enum WxMpTemplateEnum {

    /**
     * 饿了么下单成功
     */
    ELE_PURCHASE_ORDER_SUCCESS("ele_purchase_order_success"),

    /**
     * 一元夺宝开奖
     */
    INDIANAPOLIS_DRAW_MSG("indianapolis_draw_msg");

    private final String templateId;

    WxMpTemplateEnum(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }
}
