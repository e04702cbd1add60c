/*
 * Blocking HTTP helpers sharing one OkHttpClient. Both methods drop null parameters, stringify the
 * rest, throw IOException on a non-2xx status and return the whole body as a string.
 */
package com.zennerix.fossicker.commodity.common.utils;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

/**
 * 商品模块调用三方数据接口的HTTP工具
 */
public class OkHttpUtils {

    /**
     * Shared so every call reuses the same connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * GET请求，参数拼接到url的查询串中(值为null的参数不传)
     */
    public static String get(String url, Map<String, Object> params) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // parse returns null for a malformed or non-HTTP URL, which is turned here into an
        // IOException.
        if (httpUrl == null) {
            throw new IOException("url错误: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            params.forEach((k, v) -> {
                if (Objects.nonNull(v)) {
                    // addQueryParameter percent-encodes the value, e.g. {q=a b, n=null} adds only
                    // q=a%20b.
                    builder.addQueryParameter(k, String.valueOf(v));
                }
            });
        }
        // try-with-resources closes the response, releasing its connection even when the status
        // check throws.
        try (Response response = CLIENT.newCall(new Request.Builder().url(builder.build()).get().build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("请求失败: " + response.code());
            }
            ResponseBody body = response.body();
            // A null body yields null rather than an empty string.
            return body == null ? null : body.string();
        }
    }

    /**
     * 表单POST请求(值为null的参数不传)
     */
    public static String postForm(String url, Map<String, Object> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            params.forEach((k, v) -> {
                if (Objects.nonNull(v)) {
                    form.add(k, String.valueOf(v));
                }
            });
        }
        // Unlike get, an invalid URL here fails inside Request.Builder with
        // IllegalArgumentException, not IOException.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("请求失败: " + response.code());
            }
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        }
    }
}
