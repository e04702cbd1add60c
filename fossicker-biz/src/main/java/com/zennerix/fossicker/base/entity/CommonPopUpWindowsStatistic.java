/*
 * Counter row for one popup, holding its view and click totals and timestamps, with
 * Lombok-generated accessors.
 */
package com.zennerix.fossicker.base.entity;

import java.util.Date;

import lombok.Data;

/**
 * 弹窗展示与点击统计
 */
@Data
public class CommonPopUpWindowsStatistic {

    private Long id;

    private Long popUpWindowsId;

    private Long viewedTimes;

    private Long clickedTimes;

    private Date createTime;

    private Date modifyTime;
}
