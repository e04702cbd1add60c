package com.zennerix.newidea.component.tools;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the component library's StringUtils: written from its callers in this tree.
 * Everything from commons-lang3 is inherited; the few additions below are what callers use.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    private static final String BASE62 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final String[] PHONE_PREFIXES = {"13", "15", "18"};

    /** Compares dotted numeric versions; missing or non-numeric parts count as 0. Returns &lt;0, 0 or &gt;0. */
    public static int compareVersion(String a, String b) {
        String[] pa = split(defaultString(a), '.');
        String[] pb = split(defaultString(b), '.');
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            int va = i < pa.length ? org.apache.commons.lang3.math.NumberUtils.toInt(pa[i].trim()) : 0;
            int vb = i < pb.length ? org.apache.commons.lang3.math.NumberUtils.toInt(pb[i].trim()) : 0;
            if (va != vb) {
                return Integer.compare(va, vb);
            }
        }
        return 0;
    }

    /** True when cur is the same as or later than ver. */
    public static boolean isGrateOrEqualThan(String cur, String ver) {
        return compareVersion(cur, ver) >= 0;
    }

    /** Keeps the first 3 and last 4 characters and stars the rest; short or blank input is returned as is. */
    public static String hideMobile(String mobile) {
        if (isBlank(mobile) || mobile.length() < 8) {
            return mobile;
        }
        return mobile.substring(0, 3) + repeat('*', mobile.length() - 7) + mobile.substring(mobile.length() - 4);
    }

    /** A random 11-digit mainland mobile number starting 13, 15 or 18. */
    public static String getRandomPhoneNum() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        StringBuilder sb = new StringBuilder(PHONE_PREFIXES[random.nextInt(PHONE_PREFIXES.length)]);
        for (int i = 0; i < 9; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * Base-62 text of the number (0-9a-zA-Z). A negative number is written as '0' followed by the
     * digits of its absolute value (a positive number never starts with '0').
     */
    public static String longToString(long value) {
        if (value == 0) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        long v = value < 0 ? value : -value; // work on the negative side so Long.MIN_VALUE is safe
        while (v != 0) {
            sb.append(BASE62.charAt((int) -(v % 62)));
            v /= 62;
        }
        if (value < 0) {
            sb.append('0');
        }
        return sb.reverse().toString();
    }

    /** Null-safe negation of equals. */
    public static boolean notEquals(String a, String b) {
        return !equals(a, b);
    }
}
