/*
 * Names one stored contact, by record id and phone, to be invited by SMS on a user's behalf.
 */
package com.zennerix.fossicker.activity.model.param;

import lombok.Data;

/**
 * 短信邀请通讯录好友
 */
@Data
public class BindInviteListParam {

    /** 通讯录记录id */
    private Long id;

    private String phone;

    private Long userId;
}
