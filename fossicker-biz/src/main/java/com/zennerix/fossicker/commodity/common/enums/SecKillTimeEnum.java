/*
 * Fixed daytime slots ordered by start hour; getEndHour and current both depend on that
 * declaration order.
 */
package com.zennerix.fossicker.commodity.common.enums;

/**
 * 秒杀(淘抢购)时间段：每个时段从 startHour 开始，到下一个时段开始为止
 */
public enum SecKillTimeEnum {
    ZERO(0, "00:00"),
    TEN(10, "10:00"),
    THIRTEEN(13, "13:00"),
    FIFTEEN(15, "15:00"),
    TWENTY(20, "20:00");

    private final int startHour;
    private final String label;

    SecKillTimeEnum(int startHour, String label) {
        this.startHour = startHour;
        this.label = label;
    }

    public int getStartHour() {
        return startHour;
    }

    public String getLabel() {
        return label;
    }

    /** 下一时段开始的小时，最后一个时段到24点 */
    public int getEndHour() {
        SecKillTimeEnum[] values = values();
        // Takes the next constant by ordinal, e.g. TEN ends at 13 and TWENTY at 24; a slot
        // declared out of start-hour order would give wrong ends.
        return ordinal() + 1 < values.length ? values[ordinal() + 1].startHour : 24;
    }

    /** 给定小时所在的时段 */
    public static SecKillTimeEnum current(int hour) {
        SecKillTimeEnum result = ZERO;
        // Keeps the last slot starting at or before the hour: 14 gives THIRTEEN, 25 gives TWENTY,
        // and a negative hour stays ZERO.
        for (SecKillTimeEnum value : values()) {
            if (value.startHour <= hour) {
                result = value;
            }
        }
        return result;
    }

    public static SecKillTimeEnum getByStartHour(Integer hour) {
        if (hour == null) {
            return null;
        }
        for (SecKillTimeEnum value : values()) {
            // Exact match only: 11 returns null.
            if (value.startHour == hour) {
                return value;
            }
        }
        return null;
    }
}
