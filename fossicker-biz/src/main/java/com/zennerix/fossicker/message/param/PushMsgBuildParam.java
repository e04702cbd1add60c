/*
 * Carries the inputs for building a push message (its ID, the time it is pushed and its content),
 * with Lombok generating accessors and Swagger describing each field for the API docs.
 */
package com.zennerix.fossicker.message.param;

import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 消息构建参数
 *
 */
@ApiModel(description = "推送消息参数构建")
@Data
public class PushMsgBuildParam extends BaseBean{

    @ApiModelProperty(value = "推送消息ID")
    private Long messageId;

    @ApiModelProperty(value = "消息推送时间")
    private Date startTime;

    @ApiModelProperty(value = "推送消息内容")
    private PushMessage pushMessage;

}
