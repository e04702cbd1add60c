/*
 * No-op Callback: all three events do nothing and platform() returns null. It is not a Spring
 * component and does not extend AbstractCallback, so it has no injected services.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.Callback;

/**
 * 默认回调
 *
 */
public class DefaultCallback implements Callback {

    @Override
    public void active(AdvertClickHistoryBean click) {
    }

    @Override
    public void login(AdvertClickHistoryBean click) {
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return null;
    }
}
