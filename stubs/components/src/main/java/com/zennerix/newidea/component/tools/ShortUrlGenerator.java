package com.zennerix.newidea.component.tools;

import org.apache.commons.codec.digest.DigestUtils;

import java.nio.charset.StandardCharsets;

/** Stand-in for the component library's ShortUrlGenerator: written from its callers in this tree. */
public final class ShortUrlGenerator {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private ShortUrlGenerator() {
    }

    /**
     * Four deterministic 6-character codes: the MD5 hex of the input is cut into 4 chunks of 8 hex
     * chars, each taken as a 30-bit number and written in base 62.
     */
    public static String[] getShortUrl(String text) {
        String hex = DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
        String[] result = new String[4];
        for (int i = 0; i < 4; i++) {
            long v = 0x3FFFFFFFL & Long.parseLong(hex.substring(i * 8, i * 8 + 8), 16);
            StringBuilder sb = new StringBuilder(6);
            for (int j = 0; j < 6; j++) {
                sb.append(CHARS.charAt((int) (v % 62)));
                v /= 62;
            }
            result[i] = sb.toString();
        }
        return result;
    }
}
