/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as lowercase hex.
 */
package com.zennerix.fossicker.thirdpart.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 创蓝闪验：MD5 摘要
 */
public class MD5 {

    private MD5() {
    }

    /**
     * 32位小写十六进制 MD5
     */
    public static String getMD5Code(String str) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff keeps negative bytes unsigned and %02x pads to two digits, so byte
            // -1 gives "ff" and 5 gives "05", always 32 characters in all.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
