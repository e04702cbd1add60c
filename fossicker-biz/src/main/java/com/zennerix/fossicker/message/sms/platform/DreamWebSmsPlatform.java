/*
 * Sends one text message through the DreamWeb gateway at the URL in SmsPlatformProperties, and is
 * selected by the name dreamWeb. send builds a JSON body from the configured userid and pwd plus
 * the phone and content. It posts the body with the inherited restTemplate and reports success
 * only when the reply parses to JSON whose result field equals 0.
 */
package com.zennerix.fossicker.message.sms.platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.message.config.SmsPlatformProperties;
import com.zennerix.newidea.component.vo.Message;

import org.springframework.stereotype.Component;

/**
 * 梦想网短信平台，用于ARGUMENT_DREAM_WEB类型的短信
 */
@Component
public class DreamWebSmsPlatform extends AbstractSmsPlatform {

    public static final String NAME = "dreamWeb";

    private final SmsPlatformProperties properties;

    public DreamWebSmsPlatform(SmsPlatformProperties properties) {
        this.properties = properties;
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public Message send(String phone, String content) {
        JSONObject body = new JSONObject();
        body.put("userid", properties.getDreamWebUserid());
        body.put("pwd", properties.getDreamWebPwd());
        body.put("mobile", phone);
        body.put("content", content);
        try {
            String response = restTemplate.postForObject(properties.getDreamWebUrl(), body, String.class);
            JSONObject json = JSON.parseObject(response);
            // A null or empty reply makes json null, and a missing result field gives null; both
            // count as failure. For example, {"result":0} succeeds and {"result":-1} fails.
            return result(json != null && Integer.valueOf(0).equals(json.getInteger("result")), response);
        } catch (Exception e) {
            // An HTTP error status thrown by RestTemplate, or an unparseable reply, lands here.
            // The result then carries the exception message instead of the platform reply.
            log.error("梦想网短信发送失败，手机号：{}", phone, e);
            return result(false, e.getMessage());
        }
    }
}
