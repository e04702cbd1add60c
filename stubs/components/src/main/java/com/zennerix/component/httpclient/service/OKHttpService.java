package com.zennerix.component.httpclient.service;

import java.io.IOException;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the component library's OKHttpService: written from its callers in this tree.
 * GET with query parameters and headers; returns the response body, or null when the call fails.
 * No call leaves this machine: when stubs.base-url is set, a URL whose host the callers hard-code
 * (an outside platform, not this machine) is sent to the stand-in server as {base-url}/{host}{path}.
 */
@Component
public class OKHttpService {

    private static final Logger LOG = LoggerFactory.getLogger(OKHttpService.class);

    private final OkHttpClient client = new OkHttpClient();

    @Value("${stubs.base-url:}")
    private String stubsBaseUrl;

    public String get(String url, Map<String, ?> query) {
        return get(url, query, null);
    }

    public String get(String url, Map<String, ?> query, Map<String, ?> headers) {
        HttpUrl.Builder urlBuilder = local(HttpUrl.get(url)).newBuilder();
        if (query != null) {
            for (Map.Entry<String, ?> e : query.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build()).get();
        if (headers != null) {
            for (Map.Entry<String, ?> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    request.header(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        } catch (IOException e) {
            LOG.error("GET {} failed", url, e);
            return null;
        }
    }

    private HttpUrl local(HttpUrl url) {
        if (stubsBaseUrl == null || stubsBaseUrl.isEmpty()) {
            return url;
        }
        HttpUrl stubs = HttpUrl.get(stubsBaseUrl);
        String host = url.host();
        if (host.equals(stubs.host()) || "localhost".equals(host) || host.startsWith("127.")) {
            return url;
        }
        return url.newBuilder().scheme(stubs.scheme()).host(stubs.host()).port(stubs.port())
                .encodedPath("/" + host + url.encodedPath()).build();
    }
}
