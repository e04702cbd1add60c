package com.zennerix.fossicker.thirdparty.service.impl.advert;

import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;

/**
 * 回调接口
 *
 */
public interface Callback {

    /**
     * 应用被激活
     *
     * @param click 点击历史对象
     */
    void active(AdvertClickHistoryBean click);


    /**
     * 广告用户登录
     *
     * @param click 点击历史对象
     */
    void login(AdvertClickHistoryBean click);


    /**
     * 广告用户付款
     *
     * @param click 点击历史对象
     */
    void payment(AdvertClickHistoryBean click);

    /**
     * 激活第二天留存
     */
    default void nextDayLeft(AdvertClickHistoryBean click) {

    }

    /**
     * 支持回调的平台
     */
    default ThridpartyAdvertEnum platform() {
        return null;
    }
}
