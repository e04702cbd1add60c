/*
 * One day's red packet entry in the daily cash response: its day, status code and gold amount,
 * kept as display text and as a raw number.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;

/**
 * @description: 天天领现金红包的返回数据
 */
@Data
@Builder
@ApiModel("天天领现金红包Dto")
public class DayGoldRedPacketDto {

    @ApiModelProperty("表示第几天：共7天，返回结果为1-7的数字")
    private Integer day;

    @ApiModelProperty("红包状态,0:已过期，1：已领取,2:待领取,3:暂不可领")
    private Integer status;

    @ApiModelProperty("金币数，已转化为万为单位，例如：0.12万")
    private String gold;

    /**
     * hidden only drops this from the Swagger docs; Lombok still generates its getter and setter.
     */
    @ApiModelProperty(value = "金币数",hidden = true)
    private BigDecimal goldNum;
}
