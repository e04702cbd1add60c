/*
 * Reports how many times today the user has watched the video task. It has no public constructor,
 * so code outside this package must build it with the builder.
 */
package com.zennerix.fossicker.activity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel("看视频任务当前状态信息")
public class WatchVideoInfoVO {
    @ApiModelProperty(value = "今日已查看次数", example = "0")
    private Integer watchedTimes;
}
