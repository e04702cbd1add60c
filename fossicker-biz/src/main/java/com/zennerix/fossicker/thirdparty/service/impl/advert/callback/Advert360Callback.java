/*
 * Reports activation, login and payment for clicks on the ThridpartyAdvertEnum.ADVERT_360 channel
 * with a GET to the click's stored callback URL. Each event builds the shared parameters with
 * build, adds its own event_type (9, 1 or 16) and sends them through addSignature. It then logs
 * any failure reported in the response and calls modifyHistory with the matching event type.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.enums.PlatformEnum;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.impl.advert.CallbackEventType;
import com.zennerix.newidea.component.tools.StringUtils;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 360回调
 *
 */
@Component
public class Advert360Callback extends AbstractCallback {

    private static final Logger log = LoggerFactory.getLogger(Advert360Callback.class);


    /**
     * {@inheritDoc}
     */
    @Override
    public void active(AdvertClickHistoryBean click) {
        // The callback URL comes from the stored click record. Only active also stamps effectTime
        // before modifyHistory, so the updated record carries the activation time.
        String callbackUrl = click.getCallBack();

        Map<String, String> paramMap = build(click);
        paramMap.put("event_type", "9");

        if (log.isDebugEnabled()) {
            log.debug("360触发激活广告回调，回调参数：{}", JSON.toJSONString(paramMap));
        }
        //回调接口
        String response = okHttpService.get(callbackUrl, addSignature(paramMap), Maps.newHashMap());
        //解析结果
        parseResponse(response);
        //强制修改激活时间
        click.setEffectTime(new Date());
        //修改点击记录
        modifyHistory(click, CallbackEventType.ACTIVE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void login(AdvertClickHistoryBean click) {
        String callbackUrl = click.getCallBack();

        Map<String, String> paramMap = build(click);
        paramMap.put("event_type", "1");

        if (log.isDebugEnabled()) {
            log.debug("360触发登录广告回调，回调参数：{}", JSON.toJSONString(paramMap));
        }
        //回调接口
        String response = okHttpService.get(callbackUrl, addSignature(paramMap), Maps.newHashMap());
        //解析结果
        parseResponse(response);
        //修改点击记录
        modifyHistory(click, CallbackEventType.LOGIN);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void payment(AdvertClickHistoryBean click) {
        String callbackUrl = click.getCallBack();

        Map<String, String> paramMap = build(click);
        paramMap.put("event_type", "16");

        if (log.isDebugEnabled()) {
            log.debug("360触发登录广告回调，回调参数：{}", JSON.toJSONString(paramMap));
        }
        //回调接口
        String response = okHttpService.get(callbackUrl, addSignature(paramMap), Maps.newHashMap());
        //解析结果
        parseResponse(response);
        //修改点击记录
        modifyHistory(click, CallbackEventType.PAYMENT);
    }

    private void parseResponse(String response) {
        JSONObject json = JSONObject.parseObject(response);
        if (null != json) {
            log.debug("360回调，回调结果:{}", json.toJSONString());
            // getIntValue yields 0 for a missing errno, so a response without it counts as
            // success. A nonzero errno is only logged, and the caller still goes on to
            // modifyHistory. A null parse result is skipped.
            if (0 != json.getIntValue("errno")) {
                log.error("360回调失败，回调结果:{}", json.toJSONString());
            }
        }
    }

    /**
     * 增加签名
     *
     * @param paramMap 回调参数
     * @return 增加签名后参数
     */
    private Map<String, String> addSignature(Map<String, String> paramMap) {
        return paramMap;
    }

    /**
     * A fresh map is built on each call, so each event adds its own event_type without affecting
     * the others.
     */
    private Map<String, String> build(AdvertClickHistoryBean click) {
        Map<String, String> paramMap = Maps.newHashMap();

        paramMap.put("OS", restorOs(click));
        paramMap.put("UniqueID", click.getUid());
        // Seconds since the epoch, truncated by integer division: 1234567 ms becomes 1234.
        paramMap.put("activetime", String.valueOf(System.currentTimeMillis() / 1000));

        // The three device fields are sent only when non-blank, so a request may carry any mix of
        // them; MAC_MD5 is filled from the click's unitId.
        if (StringUtils.isNotBlank(click.getImeiMd5())) {
            paramMap.put("imei_md5", click.getImeiMd5());
        }
        if (StringUtils.isNotBlank(click.getIdfa())) {
            paramMap.put("IDFA", click.getIdfa());
        }
        if (StringUtils.isNotBlank(click.getUnitId())) {
            paramMap.put("MAC_MD5", click.getUnitId());
        }
        return paramMap;
    }

    /**
     * 还原系统类型
     *
     * @param click 点击历史对象
     * @return 激活用户系统
     */
    private String restorOs(AdvertClickHistoryBean click) {
        //1：ios；0：android
        if (String.valueOf(PlatformEnum.IOS.getCode()).equals(click.getOs())) {
            // Only an os string equal to the IOS code maps to 1; any other value, null included,
            // maps to 0.
            return "1";
        }
        return "0";
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.ADVERT_360;
    }
}
