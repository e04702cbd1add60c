/*
 * Signs and posts a Umeng notification. send stamps the timestamp, serialises the body once, signs
 * exactly that string, and posts it with the sign as a query parameter.
 */
package com.zennerix.fossicker.message.push.umeng;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;

/**
 * 友盟推送接口调用：sign = md5("POST" + url + 请求体 + app master secret)
 */
public class PushClient {

    private final RestTemplate restTemplate = new RestTemplate();

    /**
     * 发送消息
     *
     * @param notification 消息
     * @param url          发送接口地址
     * @return 友盟的返回，失败时也返回其内容
     * @throws Exception 消息内容错误
     */
    public String send(UmengNotification notification, String url) throws Exception {
        // Seconds since the epoch as text, e.g. 1234567 ms gives "1234". It is written into the
        // root node and replaces any earlier timestamp, so the notification can be resent.
        notification.setPredefinedKeyValue("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String postBody = notification.getPostBody();
        // The sign is the hex MD5 of POST, the full URL, the body and the master secret, encoded
        // in UTF-8. Any change to the body after this line would invalidate it.
        String sign = DigestUtils.md5DigestAsHex(("POST" + url + postBody + notification.getAppMasterSecret())
                .getBytes(StandardCharsets.UTF_8));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            return restTemplate.postForObject(url + "?sign=" + sign, new HttpEntity<>(postBody, headers), String.class);
        } catch (HttpStatusCodeException e) {
            return e.getResponseBodyAsString();
        }
    }
}
