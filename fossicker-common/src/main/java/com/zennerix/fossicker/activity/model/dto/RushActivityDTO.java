/*
 * A flash-sale activity and today's selling window. status is 0 not open, 1 selling, 2 ended. Both
 * times serialize as yyyy-MM-dd HH:mm:ss in GMT+8, whatever the server's own zone.
 */
package com.zennerix.fossicker.activity.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@ApiModel(description = "抢购活动信息")
@Data
public class RushActivityDTO {

    @ApiModelProperty("活动ID")
    private Long id;

    @ApiModelProperty("状态：0 未开启，1 抢购中，2 已结束")
    private Byte status;

    @ApiModelProperty("今日开启时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date openTime;

    @ApiModelProperty("今日结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endTime;
}
