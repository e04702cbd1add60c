/*
 * Builds an MD5 hex signature over an object's non-empty fields plus a supplied key, converting a
 * non-JSONObject entity to JSON first.
 */
package com.zennerix.fossicker.activity.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;

public class SignUtils {

    public static String bxmSign(Object entity, String keyName, String key) throws UnsupportedEncodingException {
        TreeMap<String, String> treeMap = new TreeMap<>();
        JSONObject jsonObject;
        if (entity instanceof JSONObject) {
            jsonObject = (JSONObject)entity;
        } else {
            jsonObject = (JSONObject)JSONObject.toJSON(entity);
        }
        Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            // The existing sign field and any null or empty-string value are left out, so adding
            // an empty field leaves the signature unchanged.
            if("sign".equals(entry.getKey())) continue;
            if (entry.getValue() == null || "".equals(String.valueOf(entry.getValue()))) {
                continue;
            }
            treeMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The key is sorted in under keyName alongside the fields, and it replaces any field of
        // the same name.
        treeMap.put(keyName, key);
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet1 = treeMap.entrySet();
        // Only the values are joined, in ascending key order and with no separators, so {b:2,a:1}
        // with key "k" under "c" hashes "12k".
        for (Map.Entry<String, String> entry : entrySet1) {
            stringBuilder.append(entry.getValue());
        }
        String toSign = stringBuilder.toString();
        String sign = DigestUtils.md5DigestAsHex(toSign.getBytes("UTF-8"));
        return sign;
    }

}
