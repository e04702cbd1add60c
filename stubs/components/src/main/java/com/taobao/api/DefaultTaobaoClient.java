/* Stand-in for the Taobao SDK's DefaultTaobaoClient, which no registry serves: only what the callers here use. */
package com.taobao.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.apache.commons.codec.digest.DigestUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Posts method, app_key, timestamp, format=json, v=2.0, sign_method=md5, sign and the request's
 * parameters as a form to serverUrl. The JSON answer's "error_response" object fills errorCode/msg;
 * otherwise its "*_response" object (or the whole answer) is mapped onto the response class.
 */
public class DefaultTaobaoClient implements TaobaoClient {

    /**
     * OkHttp's default timeouts of 10 seconds apply here. The Taobao SDK's client defaults to a
     * 15-second connect timeout and a 30-second read timeout.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final String serverUrl;
    private final String appKey;
    private final String appSecret;

    public DefaultTaobaoClient(String serverUrl, String appKey, String appSecret) {
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public <T extends TaobaoResponse> T execute(BaseTaobaoRequest<T> request) throws ApiException {
        return execute(request, null);
    }

    /** As {@link #execute(BaseTaobaoRequest)}, on behalf of an authorised user: their session goes as "session". */
    @Override
    public <T extends TaobaoResponse> T execute(BaseTaobaoRequest<T> request, String session) throws ApiException {
        Map<String, String> params = new TreeMap<>(request.getTextParams());
        if (session != null) {
            params.put("session", session);
        }
        params.put("method", request.getApiMethodName());
        params.put("app_key", appKey);
        // This formats the time in the JVM's default zone. The Taobao SDK formats it in GMT+8, so
        // on a server in another zone the two send different times.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("format", "json");
        params.put("v", "2.0");
        params.put("sign_method", "md5");
        StringBuilder toSign = new StringBuilder(appSecret == null ? "" : appSecret);
        params.forEach((k, v) -> toSign.append(k).append(v));
        toSign.append(appSecret == null ? "" : appSecret);
        params.put("sign", DigestUtils.md5Hex(toSign.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());

        FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
        params.forEach(form::add);
        Request httpRequest = new Request.Builder().url(serverUrl).post(form.build()).build();
        String body;
        try (Response httpResponse = HTTP.newCall(httpRequest).execute()) {
            ResponseBody responseBody = httpResponse.body();
            body = responseBody == null ? "" : responseBody.string();
            if (!httpResponse.isSuccessful()) {
                throw new ApiException("HTTP " + httpResponse.code() + " from " + serverUrl + ": " + body);
            }
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), e);
        }

        T response;
        try {
            JSONObject root = JSON.parseObject(body);
            JSONObject error = root.getJSONObject("error_response");
            if (error != null) {
                response = request.getResponseClass().newInstance();
                response.setErrorCode(error.getString("code"));
                String subMsg = error.getString("sub_msg");
                response.setMsg(subMsg == null ? error.getString("msg") : error.getString("msg") + ": " + subMsg);
            } else {
                JSONObject content = root;
                for (String key : root.keySet()) {
                    if (key.endsWith("_response") && root.get(key) instanceof JSONObject) {
                        content = root.getJSONObject(key);
                        break;
                    }
                }
                response = content.toJavaObject(request.getResponseClass());
            }
        } catch (Exception e) {
            throw new ApiException("Unreadable answer from " + serverUrl + ": " + body, e);
        }
        response.setBody(body);
        return response;
    }
}
