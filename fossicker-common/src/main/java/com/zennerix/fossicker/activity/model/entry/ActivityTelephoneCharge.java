/*
 * Monthly phone-charge entry for a user: amount, status and source codes, a first-month flag, the
 * video requirement (videos per day, days needed, days done) and the dates it may be used between.
 * status and source are Byte, so their codes must fit in -128 to 127, and the Boolean and Integer
 * fields may be null when unset.
 */
package com.zennerix.fossicker.activity.model.entry;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户每月的话费清单
 */
@Data
public class ActivityTelephoneCharge implements Serializable {

    private Long id;

    private Long userId;

    /**
     * 状态 {@link com.zennerix.fossicker.activity.enums.TelephoneChargeStatusEnum}
     */
    private Byte status;

    /**
     * 话费金额
     */
    private BigDecimal amount;

    /**
     * 是否首月（首月无需看视频）
     */
    private Boolean firstMonth;

    /**
     * 每天需要看视频的次数
     */
    private Integer todayNum;

    /**
     * 需要完成的天数
     */
    private Integer needDayNum;

    /**
     * 已完成的天数
     */
    private Integer finishDayNum;

    /**
     * 可使用开始时间
     */
    private Date useStartDate;

    /**
     * 可使用结束时间
     */
    private Date useEndDate;

    private Date usedTime;

    private Date expiredTime;

    /**
     * 来源 1支付 2碎片
     */
    private Byte source;

    private Date createTime;

    private static final long serialVersionUID = 1L;
}
