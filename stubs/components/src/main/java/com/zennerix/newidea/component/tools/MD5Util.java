package com.zennerix.newidea.component.tools;

import org.apache.commons.codec.digest.DigestUtils;

import java.nio.charset.StandardCharsets;

/** Stand-in for the component library's MD5Util: written from its callers in this tree. */
public final class MD5Util {

    private MD5Util() {
    }

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String hgmd5(String text) {
        return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }
}
