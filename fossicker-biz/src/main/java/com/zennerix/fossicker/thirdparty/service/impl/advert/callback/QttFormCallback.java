/*
 * Reports only form-ad payments. payment appends op2=26 to the click's stored callback URL,
 * records the payment in the click history through modifyHistory, then sends a GET to that URL.
 * active and login do nothing.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.CallbackEventType;
import com.google.common.collect.Maps;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * sdk广告点击回调接口：趣头条表单
 */
@Component
public class QttFormCallback extends AbstractCallback{
    private static final Logger log = LoggerFactory.getLogger(QttFormCallback.class);
    @Override
    public void active(AdvertClickHistoryBean click) {
    }

    @Override
    public void login(AdvertClickHistoryBean click) {
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
        log.debug("趣头条表单点击回调，请求参数：{}",click);
        // As with the other op2 markers, the & assumes the callback already carries a query
        // string; the URL is not decoded.
        String callbackUrl = click.getCallBack()+"&op2=26";
        modifyHistory(click,CallbackEventType.PAYMENT);
        // The response is discarded, so a failed report leaves the history already marked as paid.
        okHttpService.get(callbackUrl,Maps.newHashMap());
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.QTT_FORM;
    }
}
