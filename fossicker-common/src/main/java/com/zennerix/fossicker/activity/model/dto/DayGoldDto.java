/*
 * Response for the daily cash claim activity, pairing one button flag with the per-day red packet
 * entries shown in the Swagger model.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @description: 天天领取现金的返回数据
 */
@Data
@ApiModel("天天领现金Dto")
public class DayGoldDto {

    /**
     * Defaults to false, so an instance reads as already claimed until the flag is set.
     */
    @ApiModelProperty("按钮状态,true：未完成，false：已领取")
    private Boolean unObtain = false;

    /**
     * Left null, not empty, until assigned.
     */
    @ApiModelProperty("红包：包含7天的数据")
    private List<DayGoldRedPacketDto> dayGoldRedPacketDtoList;

}
