/*
 * Handles ThridpartyAdvertEnum.BXM_FORM clicks: active and login only log, and payment reports a
 * type 2 event to the fixed CALLBACK_URL rather than a per-click address. No method here calls
 * modifyHistory, so no click record or Redis event flag is written.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.google.common.collect.Maps;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 表单点击回调
 *
 */
@Component
public class BxmFormClickCallback extends AbstractCallback {
    private static final Logger log = LoggerFactory.getLogger(BxmFormClickCallback.class);

    /**
     * 回调地址
     */
    private static final String CALLBACK_URL = "http://api.adplatform.example/dting/monitor/appActivate";


    @Override
    public void active(AdvertClickHistoryBean click) {
        log.debug("样例平台表单active点击回调：{}", click);
    }

    @Override
    public void login(AdvertClickHistoryBean click) {
        log.debug("样例平台表单login点击回调：{}", click);
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
        log.debug("样例平台表单payment点击回调：{}", click);
        Map<String, String> paramMap = Maps.newHashMap();
        paramMap.put("type", "2");
        // Unlike in BxmCallback, unitId is sent as bxmId with no prefix.
        paramMap.put("bxmId", click.getUnitId());
        // The response is only logged, not parsed.
        String response = okHttpService.get(CALLBACK_URL, paramMap, Maps.newHashMap());
        log.info("样例平台表单广告付费回调,上报结果：{}", response);
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.BXM_FORM;
    }
}
