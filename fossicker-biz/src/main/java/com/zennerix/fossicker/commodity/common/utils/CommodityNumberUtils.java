/*
 * Checks whether a number is null or zero, one method for each number type.
 */
package com.zennerix.fossicker.commodity.common.utils;

import java.math.BigDecimal;

public class CommodityNumberUtils {
    public static boolean isNullOrZero(BigDecimal number) {
        // compareTo ignores scale, so 0.00 counts as zero.
        return (null == number || 0 == number.compareTo(BigDecimal.ZERO));
    }

    public static boolean isNullOrZero(Double number) {
        // Compares by value after unboxing, so -0.0 also counts as zero.
        return (null == number || 0.00D == number);
    }
}
