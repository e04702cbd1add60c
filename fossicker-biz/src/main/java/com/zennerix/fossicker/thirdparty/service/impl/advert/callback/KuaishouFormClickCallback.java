/*
 * Reports form-ad conversions to an ad platform with a GET to a fixed tracking endpoint. Each
 * report carries the click's callback value, an event type and the current time in milliseconds.
 * active and payment send a report and log the response. login only logs the click.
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
 * sdk广告点击回调接口：快手表单
 */
@Component
public class KuaishouFormClickCallback extends AbstractCallback{
    private static final Logger log = LoggerFactory.getLogger(KuaishouFormClickCallback.class);

    @Override
    public void active(AdvertClickHistoryBean click) {
        log.debug("快手表单active点击回调：{}",click);
        Map<String,String> paramMap = Maps.newHashMap();
        // event_time is epoch milliseconds, taken when the report is built rather than when the
        // click happened.
        paramMap.put("event_time",String.valueOf(System.currentTimeMillis()));
        paramMap.put("event_type","9");
        paramMap.put("callback",click.getCallBack());
        String response = okHttpService.get(CALLBACK_URL,paramMap,Maps.newHashMap());
        log.info("快手表单广告填写回调,上报结果：{}",response);
    }

    /**
     * Login events are logged at debug level but not reported.
     */
    @Override
    public void login(AdvertClickHistoryBean click) {
        log.debug("快手表单login点击回调：{}",click);
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
        log.debug("快手表单payment点击回调：{}",click);
        Map<String,String> paramMap = Maps.newHashMap();
        paramMap.put("event_time",String.valueOf(System.currentTimeMillis()));
        paramMap.put("event_type","3");
        paramMap.put("callback",click.getCallBack());
        // The purchase amount is a fixed string, the same for every payment whatever the click.
        paramMap.put("purchase_amount","9.90");
        // No custom headers are sent; the callback value in the query identifies the click to the
        // platform.
        String response = okHttpService.get(CALLBACK_URL,paramMap,Maps.newHashMap());
        log.info("快手表单广告付费回调,上报结果：{}",response);
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.KUAISHOU_FORM;
    }

    private static final String CALLBACK_URL = "http://ad.partner.gifshow.com/track/activate";
}
