/*
 * Flash-sale activity: a daily opening time of day and a duration in seconds, plus the concrete
 * open and end times for the current day and a status byte running from not open through open to
 * ended.
 */
package com.zennerix.fossicker.activity.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;

/**
 * 抢购活动
 */
@Data
public class ActivityRush implements Serializable {

    private Long id;

    /**
     * 每天开启的时刻
     */
    private Time openSettingTime;

    /**
     * 抢购时长（秒）
     */
    private Long rushDuration;

    /**
     * 当天开启时间
     */
    private Date openTime;

    /**
     * 当天结束时间
     */
    private Date endTime;

    /**
     * 状态：0 未开启，1 抢购中，2 已结束
     */
    private Byte status;

    private static final long serialVersionUID = 1L;
}
