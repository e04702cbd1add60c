/*
 * Supplies the HTTP client for WeChat official-account API calls, built once by a wrapped default
 * builder. When an API host is configured, the client is wrapped so every request is sent to that
 * host; otherwise the default client is returned as is. Proxy and SSL settings go straight to the
 * wrapped builder, so they must be set before the first build(), because the client is cached and
 * later settings never reach it.
 */
package com.zennerix.fossicker.thirdparty.config;

import me.chanjar.weixin.common.util.http.apache.ApacheHttpClientBuilder;
import me.chanjar.weixin.common.util.http.apache.DefaultApacheHttpClientBuilder;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.io.IOException;

/**
 * 公众号接口使用的HTTP客户端：在默认客户端的基础上，可将公众号接口请求发往配置的接口地址
 * （thirdparty.wechat.api-host，为空时直接请求微信）
 */
@Component
public class CustomApacheHttpClientBuilder implements ApacheHttpClientBuilder {

    /**
     * Receives all builder settings; its build() produces the real client that may then be
     * wrapped.
     */
    private final DefaultApacheHttpClientBuilder delegate = DefaultApacheHttpClientBuilder.get();

    @Value("${thirdparty.wechat.api-host:}")
    private String apiHost;

    /**
     * volatile so the double-checked build publishes a fully built client to other threads; null
     * until the first build() call.
     */
    private volatile CloseableHttpClient httpClient;

    @Override
    public CloseableHttpClient build() {
        // Double-checked locking: only the first caller to get the lock builds, so concurrent
        // callers all share one client.
        if (httpClient == null) {
            synchronized (this) {
                if (httpClient == null) {
                    CloseableHttpClient client = delegate.build();
                    httpClient = StringUtils.isBlank(apiHost) ? client : new ApiHostHttpClient(client, HttpHost.create(apiHost));
                }
            }
        }
        return httpClient;
    }

    @Override
    public ApacheHttpClientBuilder httpProxyHost(String httpProxyHost) {
        delegate.httpProxyHost(httpProxyHost);
        return this;
    }

    @Override
    public ApacheHttpClientBuilder httpProxyPort(int httpProxyPort) {
        delegate.httpProxyPort(httpProxyPort);
        return this;
    }

    @Override
    public ApacheHttpClientBuilder httpProxyUsername(String httpProxyUsername) {
        delegate.httpProxyUsername(httpProxyUsername);
        return this;
    }

    @Override
    public ApacheHttpClientBuilder httpProxyPassword(String httpProxyPassword) {
        delegate.httpProxyPassword(httpProxyPassword);
        return this;
    }

    @Override
    public ApacheHttpClientBuilder sslConnectionSocketFactory(SSLConnectionSocketFactory sslConnectionSocketFactory) {
        delegate.sslConnectionSocketFactory(sslConnectionSocketFactory);
        return this;
    }

    /**
     * 将请求的目标主机替换为配置的接口地址，请求路径不变
     */
    private static class ApiHostHttpClient extends CloseableHttpClient {

        private final CloseableHttpClient client;

        private final HttpHost apiHost;

        ApiHostHttpClient(CloseableHttpClient client, HttpHost apiHost) {
            this.client = client;
            this.apiHost = apiHost;
        }

        @Override
        protected CloseableHttpResponse doExecute(HttpHost target, HttpRequest request, HttpContext context)
                throws IOException, ClientProtocolException {
            // The target chosen by the caller is ignored and apiHost is used instead; the request
            // and context pass through untouched.
            return client.execute(apiHost, request, context);
        }

        @Override
        public void close() throws IOException {
            // Closing the wrapper closes the wrapped client and its connections.
            client.close();
        }

        @Override
        @SuppressWarnings("deprecation")
        public HttpParams getParams() {
            return client.getParams();
        }

        @Override
        @SuppressWarnings("deprecation")
        public ClientConnectionManager getConnectionManager() {
            return client.getConnectionManager();
        }
    }
}
