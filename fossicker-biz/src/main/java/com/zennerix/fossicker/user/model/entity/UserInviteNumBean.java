package com.zennerix.fossicker.user.model.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 邀请好友数量列表实体
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class UserInviteNumBean {
    // 用户id
    private Long userId;
    // 邀请数量
    private Integer inviteNum;
}
