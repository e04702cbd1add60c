/*
 * One task definition keyed by taskCode, which per-user task rows also carry, holding its texts,
 * ordering, enable flag, limits, reward amount and cap, reward type and target url.
 */
package com.zennerix.fossicker.activity.model.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 任务定义（activity_task）
 */
@Data
public class ActivityTask {
    private Long id;
    private String taskCode;
    private String title;
    private String subTitle;
    private String description;
    private Integer order;
    private Integer enable;
    private Integer maxTime;
    private String prompt;
    private BigDecimal reward;
    private BigDecimal rewardLimit;
    private String rewardType;
    private String type;
    private String url;
    private Date createTime;
    private Date modifyTime;
}
