/*
 * Carries a logged-in user's profile, account-binding flags, login token, the two upline user IDs,
 * status and VIP markers back to the client. Outside this package it is built with the Lombok
 * builder or with the no-arg constructor and setters, since the all-args constructor is
 * package-private. Equality and hashing also take in the BaseBean superclass state.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@ApiModel(description = "用户详情")
@Builder
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class UserLoginDetailDto extends BaseBean {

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

    @ApiModelProperty("用户登录凭证")
    private String token;

    @ApiModelProperty("上级用户ID")
    private Long superiorUserId;

    @ApiModelProperty("上上级（顶级）用户ID")
    private Long topUserId;

    @ApiModelProperty("用户角色 1：学生党|2：上班族|3：奶爸|4：爷爷|5：宝妈：6：奶奶")
    private Byte character;

    @ApiModelProperty("是否领取过新人礼包")
    private Boolean claimedPacket;

    @ApiModelProperty("用户性别(1:男，2：女，0:未知)")
    private Byte sex;

    @ApiModelProperty("用户当前状态（0：禁用 1：正常 2：未激活（站外注册app未登录过） 3:静默用户）")
    private Byte status;

    /**
     * Zero means no extra login step is needed. A builder-built instance also gets zero, since an
     * unset int defaults to zero.
     */
    @ApiModelProperty("登录结果code。10001:需要绑定手机号")
    private int loginCode = 0;

    @ApiModelProperty("isvip  1:是   0：否")
    private int isVip;

    /**
     * Only the no-arg constructor applies this FALSE. The builder does not treat the initializer
     * as a builder default, so a builder-built instance holds null here unless it is set.
     */
    @ApiModelProperty("是否是特殊用户，特殊用户需要根据forceVip配置判断是否需要引导购买VIP")
    private Boolean specialUser = Boolean.FALSE;
}
