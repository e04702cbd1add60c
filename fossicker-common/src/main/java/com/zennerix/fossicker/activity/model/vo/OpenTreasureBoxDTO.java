/*
 * Returns the outcome of opening a treasure box: the success code, the box's state, the next
 * allowed opening time, and the awarded coins.
 */
package com.zennerix.fossicker.activity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@ApiModel("开启宝箱结果dto")
public class OpenTreasureBoxDTO {

    @ApiModelProperty(value = "开启宝箱成功状态 0:开启失败 1:开启成功",example = "0")
    private Integer openStatus;

    @ApiModelProperty("下次开启时间")
    private Date nextOpenTime;

    @ApiModelProperty(value = "宝箱状态 0:未开启 1:已开启",example = "0")
    private Integer boxStatus;

    /**
     * The coin count is text, so callers parse it if they need a number.
     */
    @ApiModelProperty("奖励金币数")
    private String rewardNum;
}
