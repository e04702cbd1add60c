package com.zennerix.newidea.component.tools;

import java.util.concurrent.ThreadLocalRandom;

/** Stand-in for the component library's RandomUtils: written from its callers in this tree. */
public final class RandomUtils {

    private static final String DIGITS = "0123456789";
    private static final String LETTERS_AND_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" + DIGITS;

    private RandomUtils() {
    }

    /** Random text of the given length: letters and digits when withLetters is true, digits only otherwise. */
    public static String getRandomStr(int len, boolean withLetters) {
        String chars = withLetters ? LETTERS_AND_DIGITS : DIGITS;
        ThreadLocalRandom random = ThreadLocalRandom.current();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Random int in [from, toExclusive). */
    public static int nextInt(int from, int toExclusive) {
        return ThreadLocalRandom.current().nextInt(from, toExclusive);
    }
}
