/*
 * Carries a user's profile, linked accounts, two levels of inviter, role and account state as one
 * transfer object. Lombok generates its accessors, builder and constructors, and the Swagger
 * annotations describe each field in the API documentation.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.fossicker.enums.PrivacyTypeEnum;
import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.Date;

/**
 * Equality and hash code also cover BaseBean's fields. The all-arguments constructor is
 * package-private, so other packages create instances through the builder or through the
 * no-argument constructor and setters.
 */
@Data
@Builder
@ToString
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel(description = "用户详情")
public class UserDetailDto extends BaseBean {

    @ApiModelProperty("用户ID")
    private Long userId;

    @ApiModelProperty("用户昵称")
    private String nickName;

    @ApiModelProperty("用户头像地址")
    private String headImg;

    @ApiModelProperty("邀请码")
    private String inviteCode;

    @ApiModelProperty("用户绑定的手机号码，登录时如果不存在手机号码则进行绑定 绑定详见：9-03-1")
    private String phone;

    @ApiModelProperty("用户是否绑定了微信账号 绑定详见：9-03-3")
    private Boolean wechat;

    @ApiModelProperty("用户是否绑定了淘宝账号 绑定详见：9-03-5")
    private Boolean taobao;

    @ApiModelProperty("微信账号昵称")
    private String wechatNickName;

    @ApiModelProperty("淘宝账号昵称")
    private String taobaoNickName;

    @ApiModelProperty("用户登录凭证")
    private String token;

    @ApiModelProperty("上级用户ID")
    private Long superiorUserId;

    /**
     * Together with superiorUserId, this records the two levels of inviter directly above this
     * user.
     */
    @ApiModelProperty("上上级（顶级）用户ID")
    private Long topUserId;

    /**
     * 用户角色 1：学生党|2：上班族|3：奶爸|4：爷爷|5：宝妈：6：奶奶
     */
    @ApiModelProperty("用户角色 1：学生党|2：上班族|3：奶爸|4：爷爷|5：宝妈：6：奶奶")
    private Byte character;

    @ApiModelProperty("是否领取过新人礼包")
    private Boolean claimedPacket;

    @ApiModelProperty("用户性别(1:男，2：女，0:未知)")
    private Byte sex;
    /**
     * 用户当前状态（0：禁用 1：正常 2：未激活（站外注册app未登录过） 3：静默用户）
     */
    @ApiModelProperty(value = "用户当前状态（0：禁用 1：正常 2：未激活（站外注册app未登录过） 3：静默用户）", hidden = true)
    private Byte status;
    /**
     * Objects made with the no-argument constructor start with this set to the ENABLE code of
     * PrivacyTypeEnum, so privacy counts as on until it is changed.
     */
    @ApiModelProperty("是否开启隐私设置，1-开启，-1关闭")
    private Integer privacyType = PrivacyTypeEnum.ENABLE.getCode();

    private Long judgeMarker;

    private Long relationId;

    private Long equipmentId;

    private Date createTime;
    /**
     * vip:   0:非会员  1：会员
     */
    @ApiModelProperty(value = "0:非会员  1：会员", hidden = true)
    private int vip;

    @ApiModelProperty("注册渠道（通过何种渠道进行的用户注册）")
    private String regChannel;

}
