/*
 * 253 SMS platform, used as the default and the fallback. send posts plain text to one phone,
 * while sendVariable posts a {$var} template and lets the platform fill it. Both add the account
 * and password to the body and go through post, which maps the reply to a Message.
 */
package com.zennerix.fossicker.message.sms.platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.message.config.SmsPlatformProperties;
import com.zennerix.newidea.component.vo.Message;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.stereotype.Component;

/**
 * 253短信平台（默认平台）：普通短信及变量短信，变量以{$var}占位
 */
@Component
public class ChuanglanSmsPlatform extends AbstractSmsPlatform {

    /**
     * The same name codePlatform falls back to when submail is off or the configured platform is
     * unknown.
     */
    public static final String NAME = "default";

    private final SmsPlatformProperties properties;

    public ChuanglanSmsPlatform(SmsPlatformProperties properties) {
        this.properties = properties;
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public Message send(String phone, String content) {
        JSONObject body = account();
        body.put("msg", content);
        body.put("phone", phone);
        return post("/msg/send/json", body);
    }

    /**
     * 发送变量短信，参数按顺序填充模板中的{$var}
     *
     * @param phone 手机号
     * @param msg   带{$var}占位的模板
     * @param args  参数
     * @return 是否成功
     */
    public Message sendVariable(String phone, String msg, Object... args) {
        JSONObject body = account();
        body.put("msg", msg);
        // The phone comes first, then each arg as text, all joined by commas: with args 123 and 5,
        // the params are the phone followed by ",123,5". Null args send only the phone.
        body.put("params", Stream.concat(Stream.of(phone), Arrays.stream(args == null ? new Object[0] : args))
                .map(String::valueOf).collect(Collectors.joining(",")));
        return post("/msg/variable/json", body);
    }

    private JSONObject account() {
        JSONObject body = new JSONObject();
        body.put("account", properties.getChuanglanAccount());
        body.put("password", properties.getChuanglanPassword());
        return body;
    }

    private Message post(String path, JSONObject body) {
        try {
            String response = restTemplate.postForObject(properties.getChuanglanUrl() + path, body, String.class);
            JSONObject json = JSON.parseObject(response);
            // Success means a JSON reply whose code is the string "0"; an empty reply counts as a
            // failure.
            return result(json != null && "0".equals(json.getString("code")), response);
        } catch (Exception e) {
            log.error("253短信发送失败，请求：{}", path, e);
            return result(false, e.getMessage());
        }
    }
}
