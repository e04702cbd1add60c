/*
 * Outcome of an invite-code check, where success is fixed by whichever of the two constructors
 * built it; the explicit no-argument constructor keeps the bean creatable empty.
 */
package com.zennerix.fossicker.activity.model.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 邀请码校验结果：成功时带邀请人信息，失败时带原因
 */
@Data
@NoArgsConstructor
public class InviteResultDTO {

    private Boolean success;

    private String msg;

    private Long userId;

    private String nickName;

    private String headImg;

    /**
     * Failure: only msg is set, and the inviter fields stay null.
     */
    public InviteResultDTO(String msg) {
        this.success = Boolean.FALSE;
        this.msg = msg;
    }

    /**
     * Success: msg stays null.
     */
    public InviteResultDTO(Long userId, String nickName, String headImg) {
        this.success = Boolean.TRUE;
        this.userId = userId;
        this.nickName = nickName;
        this.headImg = headImg;
    }
}
