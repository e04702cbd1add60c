package com.zennerix.newidea.component.tools;

import com.zennerix.newidea.component.tools.inner.IntervalMap;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Stand-in for the component library's DateUtils: written from its callers in this tree. */
public final class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** yyyyMMdd */
    public static final ThreadLocal<DateFormat> PATTERN_NO_DELIMITER_FORMAT = ThreadLocal.withInitial(() -> strict("yyyyMMdd"));
    /** yyyy-MM-dd */
    public static final ThreadLocal<DateFormat> DATE_FORMAT_THREAD_LOCAL = ThreadLocal.withInitial(() -> strict(DATE_PATTERN));
    /** yyyy-MM-dd HH:mm:ss */
    public static final ThreadLocal<DateFormat> DATE_TIME_FORMAT_THREAD_LOCAL = ThreadLocal.withInitial(() -> strict(DATE_TIME_PATTERN));

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Named intervals for {@link #getInterval(Interval)}. */
    public enum Interval {
        /** Yesterday 00:00:00 to 23:59:59. */
        YESTERDAY
    }

    private DateUtils() {
    }

    private static DateFormat strict(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return format;
    }

    public static boolean isSameDay(Date a, Date b) {
        return a != null && b != null && org.apache.commons.lang3.time.DateUtils.isSameDay(a, b);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    /** True when the given date is before now. */
    public static boolean before(Date date) {
        return date != null && date.before(new Date());
    }

    /** True when a is before b. */
    public static boolean before(Date a, Date b) {
        return a.before(b);
    }

    public static Date addField(Date date, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendarField, amount);
        return calendar.getTime();
    }

    public static int getField(Date date, int calendarField) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(calendarField);
    }

    /** The same day at 00:00:00.000. */
    public static Date getClearDate(Date date) {
        return org.apache.commons.lang3.time.DateUtils.truncate(date, Calendar.DATE);
    }

    /** The same day at 23:59:59 (milliseconds 0, so DATETIME columns never round it up to the next day). */
    public static Date getDayEndTime(Date date) {
        return addField(getClearDate(date), Calendar.SECOND, 24 * 60 * 60 - 1);
    }

    /** Seconds left until the next midnight (at least 1), used as a TTL for daily keys. */
    public static long getCurSeconds() {
        Date now = new Date();
        Date midnight = addField(getClearDate(now), Calendar.DATE, 1);
        return Math.max(1L, (midnight.getTime() - now.getTime()) / 1000);
    }

    public static String getCurrentDate() {
        return formatDate(new Date());
    }

    public static String getCurrentDateTime() {
        return formatDateTime(new Date());
    }

    public static String formatDate(Date date) {
        return date == null ? null : DATE_FORMAT_THREAD_LOCAL.get().format(date);
    }

    public static String formatDateTime(Date date) {
        return date == null ? null : DATE_TIME_FORMAT_THREAD_LOCAL.get().format(date);
    }

    public static String formatAtWill(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /** yyyy-MM-dd (trailing text such as a time is ignored); blank gives null, bad text IllegalArgumentException. */
    public static Date parseDate(String text) {
        return parse(DATE_FORMAT_THREAD_LOCAL.get(), text);
    }

    /** yyyy-MM-dd HH:mm:ss; blank gives null, bad text IllegalArgumentException. */
    public static Date parseDateTime(String text) {
        return parse(DATE_TIME_FORMAT_THREAD_LOCAL.get(), text);
    }

    /**
     * Accepts epoch milliseconds (10 digits are taken as seconds), yyyy-MM-dd HH:mm:ss or
     * yyyy-MM-dd; anything else, or blank, gives null.
     */
    public static Date parseDateNonStrict(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        String value = text.trim();
        if (StringUtils.isNumeric(value)) {
            long number = Long.parseLong(value);
            return new Date(value.length() == 10 ? number * 1000 : number);
        }
        try {
            return DATE_TIME_FORMAT_THREAD_LOCAL.get().parse(value);
        } catch (ParseException e) {
            try {
                return DATE_FORMAT_THREAD_LOCAL.get().parse(value);
            } catch (ParseException ignored) {
                return null;
            }
        }
    }

    private static Date parse(DateFormat format, String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + text, e);
        }
    }

    // Differences are b - a in whole units (truncated); abs = true returns the absolute value.
    // Callers pass (earlier time, now, true) for "days since" and (end time, now, true) for "days expired".

    public static int getDiffDays(Date a, Date b, boolean abs) {
        return (int) diff(a, b, DAY_MILLIS, abs);
    }

    public static long getDiffSeconed(Date a, Date b, boolean abs) {
        return diff(a, b, 1000L, abs);
    }

    public static long getDiffMinutes(Date a, Date b, boolean abs) {
        return diff(a, b, 60_000L, abs);
    }

    private static long diff(Date a, Date b, long unitMillis, boolean abs) {
        long value = (b.getTime() - a.getTime()) / unitMillis;
        return abs ? Math.abs(value) : value;
    }

    public static IntervalMap getInterval(Interval interval) {
        switch (interval) {
            case YESTERDAY:
            default:
                Date yesterday = addField(new Date(), Calendar.DATE, -1);
                return new IntervalMap(getClearDate(yesterday), getDayEndTime(yesterday));
        }
    }
}
