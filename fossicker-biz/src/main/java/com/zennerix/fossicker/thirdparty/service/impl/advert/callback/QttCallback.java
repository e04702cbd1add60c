/*
 * Reports conversion events for one ad platform by appending an op2 marker to the callback URL
 * stored on the click and sending a GET to that URL. Each event first updates the click history
 * through modifyHistory with the matching CallbackEventType, then sends the request. The markers
 * are 0 for active, 1 for login and 2 for payment.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.CallbackEventType;
import com.google.common.collect.Maps;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class QttCallback extends AbstractCallback{
    private static final Logger log = LoggerFactory.getLogger(QttCallback.class);
    @Override
    public void active(AdvertClickHistoryBean click) {
        // Joining with & assumes the stored callback already has a query string, e.g. ...?a=1
        // becomes ...?a=1&op2=0.
        String callbackUrl = click.getCallBack()+"&op2=0";
        // Only the activation URL is decoded. If decoding throws, the error is logged and the
        // undecoded URL is still sent.
        try {
            callbackUrl = URLDecoder.decode(callbackUrl, StandardCharsets.UTF_8.name());

        } catch (UnsupportedEncodingException e) {
            log.error(e.getMessage(),e );
        }
        // The effect time is set on the click before modifyHistory, so it is present when the
        // history is updated.
        click.setEffectTime(new Date());
        modifyHistory(click, CallbackEventType.ACTIVE);
        okHttpService.get(callbackUrl, Maps.newHashMap());
    }

    @Override
    public void login(AdvertClickHistoryBean click) {
        String callbackUrl = click.getCallBack()+"&op2=1";
        // The history is updated before the request is sent, and the response is ignored.
        modifyHistory(click,CallbackEventType.LOGIN);
        okHttpService.get(callbackUrl, Maps.newHashMap());
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
        String callbackUrl = click.getCallBack()+"&op2=2";
        modifyHistory(click,CallbackEventType.PAYMENT);
        okHttpService.get(callbackUrl, Maps.newHashMap());
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.QTT;
    }
}
