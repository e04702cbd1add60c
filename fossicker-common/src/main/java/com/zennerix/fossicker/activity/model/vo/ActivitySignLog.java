/*
 * Record of one sign-in by a user with the reward granted, held as BigDecimal to keep the amount
 * exact.
 */
package com.zennerix.fossicker.activity.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 签到记录
 */
@Data
public class ActivitySignLog implements Serializable {

    private Long id;

    private Long userId;

    /**
     * 签到奖励
     */
    private BigDecimal reward;

    /**
     * 签到时间（入库时由数据库生成）
     */
    private Date createTime;

    private static final long serialVersionUID = 1L;
}
