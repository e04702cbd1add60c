/*
 * Reports paid conversions for form ads to an ad platform's tracking endpoint, using a bearer
 * token cached in Redis. Only payment does any work; active and login are empty. payment builds
 * the report parameters and reads the cached access token. When that token is blank, it exchanges
 * the cached refresh token for a new access token and caches it with the returned expiry. If the
 * token lookup or the exchange fails, it logs and returns without sending the report.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.thirdparty.config.FensitongProperties;
import com.zennerix.fossicker.thirdparty.constant.ThirdpartyRedisConfig;
import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.StringUtils;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * sdk广告点击回调接口：粉丝通
 */
@Component
public class FensitongFormCallback extends AbstractCallback{
    private static final Logger log = LoggerFactory.getLogger(FensitongFormCallback.class);
    /**
     * Holds the cached access and refresh tokens that payment reads, and the new access token it
     * writes back.
     */
    @Autowired
    private RedisStringAdapter redisStringAdapter;
    /**
     * Supplies the server host, client id and token refresh URL used by payment.
     */
    @Autowired
    private FensitongProperties fensitongProperties;


    /**
     * Activation events are not reported for this platform.
     */
    @Override
    public void active(AdvertClickHistoryBean click) {
    }

    /**
     * Login events are not reported for this platform.
     */
    @Override
    public void login(AdvertClickHistoryBean click) {
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
        log.debug("粉丝通表单payment点击回调：{}",click);
        Map<String,String> paramMap = Maps.newHashMap();
        // time is the current epoch time in milliseconds, taken before any token refresh happens.
        paramMap.put("time",String.valueOf(System.currentTimeMillis()));
        paramMap.put("behavior","1001");
        paramMap.put("mark_id",click.getUnitId());
        paramMap.put("host",fensitongProperties.getServerHost());
        //获取access_token
        String accessToken = redisStringAdapter.get(ThirdpartyRedisConfig.ADVERT_FENSTONG_ACCESS_TOKEN.copy(),String.class);
        // A blank cached token starts the refresh path; a present token skips straight to the
        // report.
        if(StringUtils.isBlank(accessToken)){
            log.error("粉丝通获取access_token失败，尝试使用refresh_token刷新");
            //尝试使用获取refresh_token
            String refreshToken = redisStringAdapter.get(ThirdpartyRedisConfig.ADVERT_FENSITONG_REFRESH_TOKEN.copy(),String.class);
            // Without a refresh token no new access token can be obtained, so the event is dropped
            // rather than reported.
            if(StringUtils.isBlank(refreshToken)){
                log.error("粉丝通获取refresh_token失败，已过期，请立即联系运营人员");
                return;
            }
            //使用返回的refresh_token获取
            Map<String,String> refreshParamMap = Maps.newHashMap();
            refreshParamMap.put("client_id",fensitongProperties.getClientId());
            refreshParamMap.put("grant_type","refresh_token");
            refreshParamMap.put("refresh_token",refreshToken);
            // The refresh request is a GET with the client id, grant type and refresh token as
            // query parameters and no extra headers.
            String result = okHttpService.get(fensitongProperties.getRefreshTokenUrl(),refreshParamMap,Maps.newHashMap());
            // An empty body and a body without access_token both count as failure and end the call
            // without reporting.
            if(StringUtils.isBlank(result)){
                log.error("粉丝通根据refresh_token获取access_token失败，请立即联系开发人员，参数:[{}]，返回:[{}]",
                        fensitongProperties.getClientId(), result);
                return;
            }
            log.debug("粉丝通授权获得access_token结果:[{}]",result);
            JSONObject json = JSONObject.parseObject(result);
            if(Objects.isNull(json.get("access_token"))){
                log.error("粉丝通根据refresh_token获取access_token失败，请立即联系开发人员，参数:[{}]，返回:[{}]",
                        fensitongProperties.getClientId(), result);
                return;
            }
            accessToken = json.getString("access_token");
            // The new token replaces the cache entry with the response's expires_in as its expiry,
            // so later calls reuse it until it lapses.
            redisStringAdapter.set(ThirdpartyRedisConfig.ADVERT_FENSTONG_ACCESS_TOKEN.copy(), accessToken,json.getInteger("expires_in"));
        }
        //调用回调地址
        Map<String,String> headerMap = Maps.newHashMap();
        // The token, whether cached or just obtained, is sent as a Bearer Authorization header.
        headerMap.put("Authorization","Bearer "+accessToken);
        headerMap.put("Accept","application/json,application/text+gw2.0");
        // The response is only logged; it is not checked and the call is not retried.
        String response = okHttpService.get(CALLBACK_URL,paramMap,headerMap);
        log.info("粉丝通表单广告付费回调,上报结果：{}",response);
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.FENSITONG_FORM;
    }

    private static final String CALLBACK_URL = "https://api.biz.weibo.com/track/activate";
}
