/*
 * Reports activation, login and payment for ThridpartyAdvertEnum.BXM clicks with a GET to the
 * click's stored callback URL. The request carries device parameters from getParamMap plus a type
 * value of 1, 4 or 5. The HTTP response is not read. After the call each method runs
 * modifyHistory, and active first sets effectTime so it is saved with the record.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.alibaba.fastjson.JSON;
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
 * 广告回调
 *
 */
@Component
public class BxmCallback extends AbstractCallback {

    private static final Logger log = LoggerFactory.getLogger(BxmCallback.class);

    @Override
    public void active(AdvertClickHistoryBean click) {
        String callbackUrl = click.getCallBack();

        Map<String, String> paramMap = getParamMap(click);
        paramMap.put("type", "1");

        if (log.isDebugEnabled()) {
            log.debug("样例平台触发激活广告回调，回调参数：{}", JSON.toJSONString(paramMap));
        }
        // The response is discarded, so a failed report is not detected here and modifyHistory
        // still runs.
        okHttpService.get(callbackUrl, paramMap, Maps.newHashMap());
        click.setEffectTime(new Date());
        //修改点击记录
        modifyHistory(click, CallbackEventType.ACTIVE);
    }

    /**
     * 封装回调参数
     *
     * @param click 点击历史对象
     * @return 封装结果
     */
    private Map<String, String> getParamMap(AdvertClickHistoryBean click) {
        Map<String, String> paramMap = Maps.newHashMap();
        // imei and idfa are put even when null. bxmId is unitId prefixed with download: unitId 42
        // gives download42, and a null unitId gives downloadnull.
        paramMap.put("imei", click.getImei());
        paramMap.put("idfa", click.getIdfa());
        paramMap.put("bxmId", "download" + click.getUnitId());
        return paramMap;
    }

    @Override
    public void login(AdvertClickHistoryBean click) {
        String callbackUrl = click.getCallBack();

        // Each call gets a new map from getParamMap, so the type put next belongs to this event
        // only.
        Map<String, String> paramMap = getParamMap(click);
        paramMap.put("type", "4");

        if (log.isDebugEnabled()) {
            log.debug("样例平台触发登录广告回调，回调参数：{}", JSON.toJSONString(paramMap));
        }
        okHttpService.get(callbackUrl, paramMap, Maps.newHashMap());
        modifyHistory(click, CallbackEventType.LOGIN);
    }

    /**
     * 消息通知，调用父类修改点击记录
     *
     * @param click 点击历史对象
     */
    @Override
    public void payment(AdvertClickHistoryBean click) {
        String callbackUrl = click.getCallBack();
        Map<String, String> paramMap = getParamMap(click);
        paramMap.put("type", "5");
        if (log.isDebugEnabled()) {
            log.debug("样例平台触发登录广告回调，回调参数：{}", JSON.toJSONString(paramMap));
        }
        okHttpService.get(callbackUrl, paramMap, Maps.newHashMap());
        modifyHistory(click, CallbackEventType.PAYMENT);
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.BXM;
    }
}
