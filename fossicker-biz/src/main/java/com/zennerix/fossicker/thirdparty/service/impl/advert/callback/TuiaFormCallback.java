/*
 * Reports form-ad payments to a fixed effect-logging endpoint with a GET whose parameters come
 * from configuration and the click. active and login do nothing. The advert key is read from
 * ThirdpartyProperties on each call.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.zennerix.fossicker.thirdparty.config.ThirdpartyProperties;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.catalina.util.URLEncoder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class TuiaFormCallback extends AbstractCallback{
    private static final Logger log = LoggerFactory.getLogger(TuiaFormCallback.class);
    @Override
    public void active(AdvertClickHistoryBean click) {
    }

    @Override
    public void login(AdvertClickHistoryBean click) {
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
        log.debug("推啊表单payment点击回调：{}",click);
        Map<String,String> paramMap = Maps.newHashMap();
        // Only a_oId and ua are URL-encoded, with Tomcat's default encoder in UTF-8; advertKey,
        // subType and ip are passed as they are.
        paramMap.put("advertKey",thirdpartyProperties.getTuiaAdvertKey());
        paramMap.put("a_oId",URLEncoder.DEFAULT.encode(click.getUid(), StandardCharsets.UTF_8));
        paramMap.put("subType","6");
        // ip takes the click's unit id and ua takes its callback value, so those fields must be
        // filled before payment runs.
        paramMap.put("ip",click.getUnitId());
        paramMap.put("ua",URLEncoder.DEFAULT.encode(click.getCallBack(), StandardCharsets.UTF_8));
        String response = okHttpService.get(CALLBACK_URL,paramMap,Maps.newHashMap());
        // The response is only logged; it is not checked and the call is not retried.
        log.info("推啊表单广告付费回调,上报结果：{}",response);
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.TUIA_FORM;
    }

    private static final String CALLBACK_URL = "https://activity.tuia.cn/log/effect/v2";
    @Resource
    private ThirdpartyProperties thirdpartyProperties;
}
