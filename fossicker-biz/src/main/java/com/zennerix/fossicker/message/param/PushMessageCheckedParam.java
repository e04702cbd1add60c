/*
 * Request body naming a user and the push message they opened. The required flags only document
 * the API and perform no validation.
 */
package com.zennerix.fossicker.message.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 推送消息查看参数
 */
@ApiModel(description = "用户查看推送消息的参数")
@Data
public class PushMessageCheckedParam {

    @ApiModelProperty(value = "用户ID", required = true)
    private Long userId;

    @ApiModelProperty(value = "推送消息ID", required = true)
    private Long messageId;
}
