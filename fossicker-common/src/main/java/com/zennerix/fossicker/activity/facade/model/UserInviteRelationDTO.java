/*
 * Lombok bean with one field per user_invite_relation column. userId is the inviter and the
 * invited* fields describe the invitee. inviteType holds an InviteTypeEnum name and remindStatus a
 * RemindStatusEnum code.
 */
package com.zennerix.fossicker.activity.facade.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 邀请关系（与 user_invite_relation 的字段相同）
 */
@Data
public class UserInviteRelationDTO {

    private Long id;

    private String inviteType;

    /**
     * 邀请人ID
     */
    private Long userId;

    private String invitedPhone;

    private Date effectTime;

    private Integer status;

    private Long invitedId;

    private String invitedName;

    private String invitedHeadImg;

    private Integer remindStatus;

    private Date createTime;

    private Date modifyTime;

    private Integer inviteVersion;

    private BigDecimal inviteEarning;

    private Integer goldEarnings;

    private Date inviteSuccessTime;

    private Integer consumeStatus;
}
