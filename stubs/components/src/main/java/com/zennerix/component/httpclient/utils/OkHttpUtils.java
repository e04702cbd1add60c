/*
 * Sends a blocking GET through one shared client and returns the body as text.
 */
package com.zennerix.component.httpclient.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the component library's OkHttpUtils: written from its callers in this tree.
 */
public final class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static String get(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
