/*
 * Push request: notification title and text, a payload for the client, and a receiver scope.
 * Chained setters plus build() allow fluent assembly, and valid() decides whether the message may
 * be sent.
 */
package com.zennerix.fossicker.vo;

import com.zennerix.fossicker.enums.PushReceiverRuleEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

/**
 * 推送消息：通知栏标题、内容，客户端收到的消息主体，以及接收范围
 */
@Data
@Accessors(chain = true)
@ApiModel(description = "推送消息")
public class PushMessage {

    @ApiModelProperty("通知标题")
    private String title;

    @ApiModelProperty("通知内容")
    private String content;

    @ApiModelProperty("推送消息主体内容，其中msgId为后台推送消息的ID，用户点开后回传")
    private PushPayloadInfo payloadInfo;

    @ApiModelProperty("消息接收范围")
    private PushReceiveScope pushReceiveScope;

    /**
     * Returns a fresh empty message for chaining, for example build().setTitle(t).setContent(c).
     */
    public static PushMessage build() {
        return new PushMessage();
    }

    /**
     * 标题、内容、接收范围齐全才可推送；指定用户推送时必须有用户
     */
    public boolean valid() {
        // isAnyBlank rejects a title or content that is null, empty or only whitespace.
        if (StringUtils.isAnyBlank(title, content) || pushReceiveScope == null
                || pushReceiveScope.getRuleField() == null) {
            return false;
        }
        // Under rule ALL, userIds is not looked at. Any other rule needs a non-empty list, so
        // DEFAULT with an empty list is invalid.
        return PushReceiverRuleEnum.ALL == pushReceiveScope.getRuleField()
                || (pushReceiveScope.getUserIds() != null && !pushReceiveScope.getUserIds().isEmpty());
    }
}
