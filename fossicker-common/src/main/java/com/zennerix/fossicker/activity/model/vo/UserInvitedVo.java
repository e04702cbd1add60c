/*
 * Serializable carrier pairing an inviter's user ID with an invitee phone and that invitation's
 * fill-in status code.
 */
package com.zennerix.fossicker.activity.model.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class UserInvitedVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long userId;
    private String invitedPhone;
    private Integer remindStatus;
}
