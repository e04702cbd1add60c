/*
 * Summary of one lottery phase as seen by the requesting user. It carries the phase identifiers,
 * the prize display data, the user's entry count, the participation progress and the phase status.
 * Lombok generates the accessors, and equals and hashCode also include the BaseBean fields because
 * callSuper is true.
 */
package com.zennerix.fossicker.activity.facade.model;

import com.zennerix.fossicker.vo.BaseBean;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 抽奖信息简略对象
 *
 */
@Data
@ApiModel(description = "抽奖简略信息")
@EqualsAndHashCode(callSuper = true)
public class LotteryDTO extends BaseBean{

    @ApiModelProperty(value = "抽奖活动ID")
    private Long lotteryId;

    @ApiModelProperty(value = "抽奖期数ID")
    private Long phaseId;

    @ApiModelProperty(value = "抽奖期编号")
    private String phaseNum;

    @ApiModelProperty("奖品标题")
    private String title;

    @ApiModelProperty("列表图地址")
    private String listImgUrl;

    @ApiModelProperty("当前请求用户的参与次数")
    private Integer times;

    @ApiModelProperty("活动开启需要的人数")
    private Integer conditionNum;

    @ApiModelProperty("当前参与人数")
    private Integer participantNum;

    @ApiModelProperty("抽奖期数当前状态，0：未开始、1：进行中、2：已完成、3：取消")
    private Integer status;

    /**
     * Jackson writes and reads this as text in the given pattern rather than as epoch
     * milliseconds. With no timezone set, Jackson applies UTC.
     */
    @ApiModelProperty("开奖时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date winTime;
}
