/*
 * Receiver scope for a push: a rule plus the target user ids, which PushMessage.valid() reads.
 * pushSignle builds the one-user case.
 */
package com.zennerix.fossicker.vo;

import com.zennerix.fossicker.enums.PushReceiverRuleEnum;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 推送消息的接收范围：ALL为全部用户，DEFAULT为指定的用户
 */
@Data
@ApiModel(description = "推送消息的接收范围")
public class PushReceiveScope {

    @ApiModelProperty("接收规则：ALL 全部用户，DEFAULT 指定用户")
    private PushReceiverRuleEnum ruleField;

    @ApiModelProperty("指定接收的用户ID")
    private List<Long> userIds;

    /**
     * 推送给单个用户
     */
    public static PushReceiveScope pushSignle(Long userId) {
        PushReceiveScope scope = new PushReceiveScope();
        scope.setRuleField(PushReceiverRuleEnum.DEFAULT);
        // Lists.newArrayList gives a mutable list, so more ids can be added later. A null userId
        // still yields a one-element list, which valid() counts as non-empty.
        scope.setUserIds(Lists.newArrayList(userId));
        return scope;
    }
}
