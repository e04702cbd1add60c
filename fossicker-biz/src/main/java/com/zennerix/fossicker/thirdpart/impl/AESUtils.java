/*
 * Decrypts a hex-encoded AES/CBC/PKCS5Padding ciphertext with a caller-supplied key and IV, taking
 * both from the UTF-8 bytes of the strings, into a UTF-8 string.
 */
package com.zennerix.fossicker.thirdpart.impl;

import java.nio.charset.StandardCharsets;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 创蓝闪验：手机号解密（key 为 MD5(appKey) 前16位，iv 为后16位）
 */
public class AESUtils {

    private AESUtils() {
    }

    /**
     * AES/CBC/PKCS5Padding 解密，密文为十六进制字符串
     */
    public static String decrypt(String data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        // Each pair of hex characters becomes one byte, so "0aff" yields the two bytes 0x0a and
        // 0xff; an odd trailing character is never read.
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}
