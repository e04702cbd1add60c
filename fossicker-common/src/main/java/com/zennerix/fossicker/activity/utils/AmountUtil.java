/*
 * Rounds and divides BigDecimal amounts half-up, and the single-argument methods return null for a
 * null input.
 */
package com.zennerix.fossicker.activity.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额核算工具类
 * @ClassName: AmountUtil
 *
 */
public class AmountUtil {

    public static BigDecimal halfUpScale2(BigDecimal bigDecimal) {
        if (null == bigDecimal) {
            return null;
        }
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static Integer halfUptIntValue(BigDecimal bigDecimal) {
        if (null == bigDecimal) {
            return null;
        }
        // HALF_UP rounds ties away from zero, so 2.5 becomes 3 and -2.5 becomes -3 before
        // conversion to int.
        return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public static String halfUptStringValue(BigDecimal bigDecimal) {
        if (null == bigDecimal) {
            return null;
        }
        return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String halfUpScale2StringValue(BigDecimal bigDecimal) {
        if (null == bigDecimal) {
            return null;
        }
        return halfUpScale2(bigDecimal).toString();
    }


    public static BigDecimal divideHalfUpScale4(BigDecimal dividend, BigDecimal divisor) {
        // There is no null check here, so a null dividend throws NullPointerException and a zero
        // divisor throws ArithmeticException. For example, 1 / 3 gives 0.3333.
        return dividend.divide(divisor, 4, RoundingMode.HALF_UP);
    }

    public static String divideHalfUpScale2StringValue(BigDecimal dividend, BigDecimal divisor) {
        // The quotient is already at scale 2, so the second rounding leaves it unchanged, and 10 /
        // 3 yields "3.33".
        return halfUpScale2StringValue(dividend.divide(divisor, 2, RoundingMode.HALF_UP));
    }

}
