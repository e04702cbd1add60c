/*
 * A task definition: code, title, subtitle and description, order, enable flag, maximum count,
 * prompt, reward and reward cap, reward and task types, jump URL and timestamps.
 */
package com.zennerix.fossicker.model.entity.task;

import io.swagger.annotations.ApiModelProperty;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class TaskBean {

    private Long id;

    @ApiModelProperty("任务编码")
    private String taskCode;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("副标题")
    private String subTitle;

    @ApiModelProperty("描述")
    private String description;

    /**
     * TaskAddParam names this value sort, so a copy by property name between the two does not
     * carry it over.
     */
    @ApiModelProperty("排序")
    private Integer order;

    /**
     * enable is an Integer code rather than a Boolean, so callers compare numbers, not true or
     * false.
     */
    @ApiModelProperty("是否启用")
    private Integer enable;

    @ApiModelProperty("最大次数")
    private Integer maxTime;

    @ApiModelProperty("提示")
    private String prompt;

    /**
     * reward and rewardLimit are BigDecimal, which keeps decimal amounts exact.
     */
    @ApiModelProperty("奖励")
    private BigDecimal reward;

    @ApiModelProperty("奖励上限")
    private BigDecimal rewardLimit;

    @ApiModelProperty("奖励类型")
    private String rewardType;

    @ApiModelProperty("任务类型")
    private String type;

    @ApiModelProperty("跳转地址")
    private String url;

    private Date createTime;

    private Date modifyTime;
}
