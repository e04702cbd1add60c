/*
 * Holds one report of a user's active time, which the app sends when it moves to the background.
 */
package com.zennerix.fossicker.user.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "上报用户活跃时长")
@Data
@EqualsAndHashCode(callSuper = true)
public class ReportLiveTimeParam extends BasicParam {

    @ApiModelProperty("用户ID")
    private Long userId;

    /**
     * Counted from app start until backgrounding, so a value of 90000 means 90 seconds.
     */
    @ApiModelProperty("用户活跃时长，单位毫秒。启动APP开始计算，进入后台时上报")
    private Long milliseconds;
}
