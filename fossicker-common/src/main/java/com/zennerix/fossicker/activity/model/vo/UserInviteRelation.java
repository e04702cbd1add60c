/*
 * Holds one invitation record: the inviter, the invitee's phone, ID, name and avatar, status
 * codes, money and gold rewards, and the effective, success, creation and modification times.
 * Lombok generates accessors and a builder. The all-args constructor is package-private, so code
 * outside this package uses the builder or the public no-args constructor with setters.
 */
package com.zennerix.fossicker.activity.model.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户邀请关系表
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class UserInviteRelation extends BaseBean {
    /**
     * Because callSuper is false, equals and hashCode compare only the fields declared here, so
     * two records differing only in BaseBean state are equal.
     */
    private Long id;

    /**
     * 任务类型 0：阿里返利
     */
    private String inviteType;

    /**
     * 邀请人UserId
     */
    private Long userId;

    /**
     * 被邀请人手机号
     */
    private String invitedPhone;

    /**
     * 生效时间
     */
    private Date effectTime;

    /**
     * 0进行中1已领取
     */
    private Integer status;

    /**
     * 被邀请人用户ID
     */
    private Long invitedId;

    /**
     * 被邀请人昵称
     */
    private String invitedName;

    /**
     * 被邀请人头像url
     */
    private String invitedHeadImg;

    /**
     * 填写状态，0 填写好友，1已填写，2同意，3已绑定
     */
    private Integer remindStatus;

    private Date createTime;

    private Date modifyTime;

    /**
     * 邀请好友奖励的活动版本
     */
    private Integer inviteVersion;

    /**
     * 邀请收益
     */
    private BigDecimal inviteEarning;

    /**
     * 金币收益
     */
    private Integer goldEarnings;

    /**
     * 邀请成功时间
     */
    private Date inviteSuccessTime;

    /**
     * 消费状态
     */
    private Integer consumeStatus;
}
