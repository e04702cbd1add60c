/*
 * Static helpers for MD5 signatures: sign builds the text to hash, and md5 hashes it as UTF-8
 * lowercase hex.
 */
package com.zennerix.fossicker.util;

import org.apache.commons.codec.digest.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5签名：参数按名称排序后，将参数值依次拼接，最后拼接密钥，取MD5（小写十六进制）
 */
public final class MD5Sign {

    private MD5Sign() {
    }

    public static String sign(Map<String, String> params, String secret) {
        StringBuilder origin = new StringBuilder();
        // TreeMap sorts the keys, so the same parameters sign alike whatever the input map's
        // order. Only values are appended, never keys, and null values are skipped. For example,
        // {b=2, a=1} with secret s hashes "12s".
        new TreeMap<>(params).forEach((key, value) -> {
            if (value != null) {
                origin.append(value);
            }
        });
        origin.append(secret);
        return md5(origin.toString());
    }

    public static String md5(String text) {
        return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }
}
