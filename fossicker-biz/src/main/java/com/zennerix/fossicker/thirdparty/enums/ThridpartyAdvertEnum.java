/*
 * Lists advertising source identifiers, several of them split into separate click and form
 * variants.
 */
package com.zennerix.fossicker.thirdparty.enums;

public enum  ThridpartyAdvertEnum {
    QTT,
    QTT_FORM,
    TT,
    TT_FORM,
    KUAISHOU_FORM,
    KUAISHOU_CLICK,
    BXM,
    BXM_FORM,
    BXM_CLICK,
    TUIA_FORM,
    DOUMENG_FORM,
    FENSITONG_FORM,
    //360广告
    ADVERT_360
}
