/*
 * Tracks one user's progress toward one prize in a single phase. It carries the prize picture,
 * title and type next to the award id, the current and target fragment counts, a status and the
 * create and redeem times.
 */
package com.zennerix.fossicker.activity.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户收集某个奖品碎片的一期
 */
@Data
public class ActivityAwardPhaseEntity implements Serializable {

    private Long id;

    private Long awardId;

    private Long userId;

    private String awardPicture;

    private String awardTitle;

    private Integer type;

    /**
     * 当前碎片数
     */
    private Integer currentNum;

    /**
     * 目标碎片数
     */
    private Integer targetNum;

    /**
     * 状态 {@link com.zennerix.fossicker.activity.constants.DebrisStatus}
     */
    private Integer status;

    private Date createTime;

    /**
     * 兑换时间
     */
    private Date usedTime;

    private static final long serialVersionUID = 1L;
}
