/*
 * Posts form-encoded data over HTTP and parses the reply as JSON, optionally sending every request
 * to a configured scheme and host. The Spring bean's setter writes the shared static base address,
 * so calls made before the bean exists use the given URL unchanged.
 */
package com.zennerix.fossicker.thirdpart.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 创蓝闪验：HTTP 表单请求
 */
@Component
public class OkHttpUtil {

    private static final Logger log = LoggerFactory.getLogger(OkHttpUtil.class);

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 替换请求地址中的协议和主机（user.chuanglan-url），为空则按原地址请求
     */
    private static String baseUrl;

    @Value("${user.chuanglan-url:}")
    public void setBaseUrl(String url) {
        OkHttpUtil.baseUrl = url;
    }

    /**
     * 以表单方式 POST，返回 JSON；请求失败返回 null
     */
    public static JSONObject postRequest(String url, Map<String, String> form) {
        FormBody.Builder body = new FormBody.Builder();
        // Null values are sent as empty fields rather than rejected.
        form.forEach((k, v) -> body.add(k, v == null ? "" : v));
        String target = url;
        if (baseUrl != null && !baseUrl.isEmpty()) {
            HttpUrl parsed = HttpUrl.parse(url);
            // Only the encoded path of the given URL is kept and its query is dropped, so path
            // /a/b goes to the base address plus /a/b; an unparseable URL leaves just the base
            // address.
            target = baseUrl + (parsed == null ? "" : parsed.encodedPath());
        }
        Request request = new Request.Builder().url(target).post(body.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                log.error("请求失败，地址：{}，状态：{}", target, response.code());
                // Non-2xx statuses and empty bodies return null just like I/O errors, so callers
                // must check for null.
                return null;
            }
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            log.error("请求失败，地址：{}", target, e);
            return null;
        }
    }
}
