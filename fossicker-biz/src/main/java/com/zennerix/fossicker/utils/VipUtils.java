/*
 * Calendar helpers for membership end times, working in the default time zone; the class cannot be
 * instantiated.
 */
package com.zennerix.fossicker.utils;

import java.util.Calendar;
import java.util.Date;

public class VipUtils {

    private VipUtils() {
    }

    /**
     * 指定日期（为空则今天）当天的最后一刻 23:59:59
     */
    public static Date getDayEndTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Milliseconds are zeroed, so the result is 23:59:59.000, not the last instant of the day.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 把结束时间延长指定天数
     */
    public static Date extendEndTime(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        // Requires a non-null date, unlike getDayEndTime.
        calendar.setTime(date);
        // Month ends roll over, so 30 January plus 2 days is 1 February; negative days move the
        // end back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
