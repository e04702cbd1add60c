/*
 * Reports activation, login and payment for ThridpartyAdvertEnum.BXM_CLICK clicks to the click's
 * stored callback URL, sending only a type value of 1, 2 or 5 and no device identifiers. The
 * response is logged at info level and not checked. Each method then calls modifyHistory, and
 * active also sets effectTime first.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.CallbackEventType;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 点击链回调
 *
 */
@Component
public class BxmClickCallback extends AbstractCallback {

    private static final Logger log = LoggerFactory.getLogger(BxmClickCallback.class);

    @Override
    public void active(AdvertClickHistoryBean click) {
        log.debug("样例平台active回调：{}", click);

        Map<String, String> paramMap = Maps.newHashMap();
        paramMap.put("type", "1");
        // getCallBack() is used directly as the request URL, so the stored click must hold the
        // full callback address for this channel.
        String response = okHttpService.get(click.getCallBack(), paramMap, Maps.newHashMap());
        log.info("样例平台active回调,上报结果：{}", response);
        // Set before modifyHistory so the activation time is part of the saved record.
        click.setEffectTime(new Date());
        modifyHistory(click, CallbackEventType.ACTIVE);
    }

    @Override
    public void login(AdvertClickHistoryBean click) {
        log.debug("样例平台login回调：{}", click);

        Map<String, String> paramMap = Maps.newHashMap();
        paramMap.put("type", "2");
        String response = okHttpService.get(click.getCallBack(), paramMap, Maps.newHashMap());
        log.info("样例平台login回调,上报结果：{}", response);
        modifyHistory(click, CallbackEventType.LOGIN);
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
        log.debug("样例平台payment回调：{}", click);
        Map<String, String> paramMap = Maps.newHashMap();
        paramMap.put("type", "5");
        String response = okHttpService.get(click.getCallBack(), paramMap, Maps.newHashMap());
        log.info("样例平台payment回调,上报结果：{}", response);
        modifyHistory(click, CallbackEventType.PAYMENT);
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.BXM_CLICK;
    }
}
