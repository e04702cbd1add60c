/*
 * Static date helpers in a class that cannot be instantiated.
 */
package com.zennerix.fossicker.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private DateUtils() {
    }

    /**
     * 昨天的此刻
     */
    public static Date getYesterday() {
        Calendar calendar = Calendar.getInstance();
        // Subtracting one day rolls over month ends, so 1 March at 10:00 becomes 28 or 29 February
        // at 10:00.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    public static String format(Date date, String pattern) {
        // Creates a fresh formatter per call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern).format(date);
    }
}
