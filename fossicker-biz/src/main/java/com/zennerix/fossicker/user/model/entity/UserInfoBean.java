/*
 * User record holding profile, contact, push, channel and invite data, along with the referral
 * links superiorUserId and topUserId, affiliate ids, login token, locale and membership state. vip
 * is a primitive int holding the VipTypeEnum codes, so it reads 0 (NOT_VIP) when unset.
 * VipTypeEnum.isUsable takes a byte, so callers must cast this int to byte before passing it.
 * Equality also defers to BaseBean.equals.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.newidea.component.vo.BaseBean;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 用户信息（user_info）。createOrUpdate 不是表字段，仅标记本次登录是否新建或更新了用户
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UserInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String nickName;
    private String headImg;
    private String taobao;
    private String wechat;
    private String phoneno;
    private Byte status;
    private String pushToken;
    private String pushType;
    private String regChannel;
    private String clientChannel;
    private Long relationId;
    private Date createTime;
    private Date modifyTime;
    private Byte sex;
    private Byte character;
    private String realName;
    private String inviteCode;
    private Long superiorUserId;
    private Long topUserId;
    private String tbkSpecialId;
    private String tbkRelationId;
    private String loginToken;
    private String province;
    private String city;
    private String country;
    private String language;
    /** A new user starts unclaimed. As in its twin, only the no-argument constructor applies it. */
    private Boolean claimedPacket = false;
    private Long equipment;
    private int vip;
    private Long judgeMarker;
    private boolean createOrUpdate;
}
