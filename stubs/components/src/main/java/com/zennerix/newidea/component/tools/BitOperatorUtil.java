package com.zennerix.newidea.component.tools;

/** Stand-in for the component library's BitOperatorUtil: written from its callers in this tree. Bit i is 1L&lt;&lt;i; null counts as 0. */
public final class BitOperatorUtil {

    private BitOperatorUtil() {
    }

    public static Long setBitToLong(Long value, int index) {
        return (value == null ? 0L : value) | (1L << index);
    }

    public static boolean getBitAsBoolean(Long value, int index) {
        return ((value == null ? 0L : value) & (1L << index)) != 0;
    }

    public static Long clearBit(Long value, int index) {
        return (value == null ? 0L : value) & ~(1L << index);
    }
}
