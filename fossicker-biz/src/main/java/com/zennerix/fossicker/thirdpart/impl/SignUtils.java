/*
 * Builds an uppercase-hex HmacSHA256 signature over request parameters, keyed by the caller's app
 * key.
 */
package com.zennerix.fossicker.thirdpart.impl;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 创蓝闪验：请求签名
 */
public class SignUtils {

    private SignUtils() {
    }

    /**
     * 按参数名升序拼接 name+value，用 appKey 做 HmacSHA256，输出大写十六进制
     */
    public static String getSign(Map<String, String> params, String appKey) throws Exception {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys ascending, and the "sign" entry and null values are left out, so
        // {b=2, a=1, sign=x} is signed as the string "a1b2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            sb.append(entry.getKey()).append(entry.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // The 32-byte digest always yields 64 uppercase hex characters.
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
