package com.zennerix.newidea.component.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Stand-in for the component library's NumberUtils: written from its callers in this tree. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** Two decimals, "0.00" style (e.g. 12.5f gives "12.50"). */
    public static String format(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
