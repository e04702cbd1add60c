/*
 * Push statistics for one message on one platform: user total, successful pushes, opens and an
 * open rate.
 */
package com.zennerix.fossicker.model.dto.message;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 推送统计：各计数从0开始累加
 */
@Data
@ApiModel(description = "消息推送统计")
public class PushMessageStatistical {

    @ApiModelProperty("消息id")
    private Long id;

    @ApiModelProperty("推送平台")
    private String pushPlatform;

    /**
     * The counters start at 0L, so unset ones serialize as 0 rather than null and can be added to
     * without a null check.
     */
    @ApiModelProperty("推送用户总数")
    private Long userTotal = 0L;

    @ApiModelProperty("推送成功数")
    private Long pushSuccess = 0L;

    @ApiModelProperty("打开数")
    private Long openTotal = 0L;

    /**
     * openRate also defaults to 0; nothing in this class computes it from the counts.
     */
    @ApiModelProperty("打开率")
    private Double openRate = 0d;
}
