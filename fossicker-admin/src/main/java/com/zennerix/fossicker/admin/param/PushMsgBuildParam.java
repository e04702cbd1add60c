/*
 * Carries what is needed to schedule a push job: the message id, the send time and the message
 * content, which QuartzIntegrationService.addPush passes on to the quartz facade.
 */
package com.zennerix.fossicker.admin.param;

import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * Equality and hash code also compare the inherited BaseBean fields, not only the three declared
 * here.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "推送消息参数构建")
public class PushMsgBuildParam extends BaseBean{
    @ApiModelProperty(value = "推送消息ID")
    private Long messageId;

    /**
     * The time at which the scheduled push is to be sent.
     */
    @ApiModelProperty(value = "消息推送时间")
    private Date startTime;

    @ApiModelProperty(value = "推送消息内容")
    private PushMessage pushMessage;
}
