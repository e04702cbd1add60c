/*
 * Reports only payment for ThridpartyAdvertEnum.DOUMENG_FORM clicks; active and login are empty.
 * Payment builds ordered parameters from the click's callBack field and signs them with an MD5 of
 * their values plus the configured secret. It then sends a GET to the fixed CALLBACK_URL. No
 * history update follows.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.thirdparty.config.ThirdpartyProperties;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.param.DoumengFormParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.util.MD5Sign;
import com.google.common.collect.Maps;

import java.util.LinkedHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 豆盟表单点击回调
 *
 */
@Component
public class DoumengFormCallback extends AbstractCallback {
    private static final Logger log = LoggerFactory.getLogger(DoumengFormCallback.class);

    /**
     * 回调地址
     */
    private static final String CALLBACK_URL = "https://openapi.bayimob.com/openApi/deepTranslate/v2";


    @Resource
    private ThirdpartyProperties thirdpartyProperties;

    @Override
    public void active(AdvertClickHistoryBean click) {
    }

    @Override
    public void login(AdvertClickHistoryBean click) {
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
        log.debug("豆盟表单payment点击回调：{}", click);

        LinkedHashMap<String, String> paramMap = generateParam(click);
        StringBuilder signOrigin = new StringBuilder();
        // Values are joined in insertion order, which the LinkedHashMap keeps: accountId A, bidId
        // B, status 1 and secret S give the md5 of AB1S. Optional fields that were skipped add
        // nothing.
        paramMap.values().forEach(signOrigin::append);
        signOrigin.append(thirdpartyProperties.getDoumengSecret());

        // sign is added after the digest is computed, so it is not part of its own input.
        paramMap.put("sign", MD5Sign.md5(signOrigin.toString()));

        String response = okHttpService.get(CALLBACK_URL, paramMap, Maps.newHashMap());
        log.info("豆盟表单广告付费回调,上报结果：{}", response);
    }

    /**
     * 封装回调的参数
     */
    private LinkedHashMap<String, String> generateParam(AdvertClickHistoryBean click) {
        LinkedHashMap<String, String> paramMap = Maps.newLinkedHashMap();
        // callBack here holds a JSON text parsed into DoumengFormParam, not a URL.
        DoumengFormParam doumengFormParam = JSONObject.parseObject(click.getCallBack(), DoumengFormParam.class);

        paramMap.put("accountId", thirdpartyProperties.getDoumengAccountId());
        // The put order below fixes the signing order, so inserting a field elsewhere changes the
        // signature.
        if (doumengFormParam.getBidId() != null) {
            paramMap.put("bidId", doumengFormParam.getBidId());
        }
        if (doumengFormParam.getClick_ext() != null) {
            paramMap.put("click_ext", doumengFormParam.getClick_ext());
        }
        if (doumengFormParam.getDkey() != null) {
            paramMap.put("dkey", doumengFormParam.getDkey());
        }
        // status is always 1 for this report.
        paramMap.put("status", "1");
        if (doumengFormParam.getTrackParam() != null) {
            paramMap.put("trackParam", doumengFormParam.getTrackParam());
        }
        return paramMap;
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.DOUMENG_FORM;
    }
}
