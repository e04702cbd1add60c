package com.zennerix.fossicker.thirdparty.service.impl.advert;

/**
 * 回调事件类型
 *
 */
public enum CallbackEventType {
    ACTIVE,  //激活回调
    LOGIN,   //登录回调
    PAYMENT  //充值回调
}
