/*
 * One flash-sale time slot: its starting hour, display text such as 10:00, and a status meaning
 * started, running or upcoming.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 秒杀时间段
 */
@Data
@ApiModel(description = "秒杀时间段")
public class SecCommodityTimeDTO {
    @ApiModelProperty("时间段开始小时")
    private Integer hour;
    @ApiModelProperty("显示文字,如10:00")
    private String label;
    @ApiModelProperty("状态:0-已开抢,1-抢购中,2-即将开始")
    private Integer status;
}
