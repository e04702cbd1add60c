/*
 * Sends one text message through SUBMAIL as a form-encoded POST, and is selected by the name
 * submail. The app ID and app key come from MessageProperties, while the endpoint URL comes from
 * SmsPlatformProperties, so both must be configured. Success means the reply parses to JSON with
 * status exactly "success", compared case-sensitively. Any other reply, or any exception, produces
 * a failed result.
 */
package com.zennerix.fossicker.message.sms.platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.message.config.MessageProperties;
import com.zennerix.fossicker.message.config.SmsPlatformProperties;
import com.zennerix.newidea.component.vo.Message;

import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * SUBMAIL短信平台，账号见msg.submail-app-id / submail-app-key
 */
@Component
public class SubmailSmsPlatform extends AbstractSmsPlatform {

    public static final String NAME = "submail";

    private final MessageProperties messageProperties;

    private final SmsPlatformProperties properties;

    public SubmailSmsPlatform(MessageProperties messageProperties, SmsPlatformProperties properties) {
        this.messageProperties = messageProperties;
        this.properties = properties;
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public Message send(String phone, String content) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("appid", messageProperties.getSubmailAppId());
        form.add("to", phone);
        form.add("content", content);
        // The configured app key is sent unchanged as the signature parameter; nothing is hashed
        // or signed in this method.
        form.add("signature", messageProperties.getSubmailAppKey());
        try {
            String response = restTemplate.postForObject(properties.getSubmailUrl(), form, String.class);
            JSONObject json = JSON.parseObject(response);
            // A null reply, or a reply like {"status":"error"}, gives false. The raw reply text is
            // kept in the result either way.
            return result(json != null && "success".equals(json.getString("status")), response);
        } catch (Exception e) {
            log.error("submail短信发送失败，手机号：{}", phone, e);
            return result(false, e.getMessage());
        }
    }
}
