/*
 * Holds the user detail returned to API clients: identity, bound accounts, the inviting users,
 * role, status, privacy and order flags. Swagger annotations describe each field, and Lombok
 * supplies accessors and a builder.
 */
package com.zennerix.fossicker.user.model.vo;

import com.zennerix.fossicker.enums.PrivacyTypeEnum;
import com.zennerix.fossicker.user.model.dto.SuperiorUserInfo;
import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates accessors, a builder and equality that also compares BaseBean's fields. The
 * all-args constructor is package-private, so outside code builds instances through the builder,
 * or through the no-arg constructor and setters.
 */
@Getter
@Setter
@ToString
@Builder
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel(description = "用户详情")
public class UserDetailVO extends BaseBean {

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

    @ApiModelProperty("上上级（顶级）用户ID")
    private Long topUserId;

    @ApiModelProperty("用户角色 1：学生党|2：上班族|3：奶爸|4：爷爷|5：宝妈：6：奶奶")
    private Byte character;

    @ApiModelProperty("是否领取过新人礼包")
    private Boolean claimedPacket;

    @ApiModelProperty("用户性别(1:男，2：女，0:未知)")
    private Byte sex;

    /**
     * hidden = true leaves this field out of the Swagger model description, though it keeps its
     * getter and setter.
     */
    @ApiModelProperty(value = "用户当前状态（0：禁用 1：正常 2：未激活（站外注册app未登录过） 3：静默用户）", hidden = true)
    private Byte status;

    @ApiModelProperty("是否开启隐私设置，1-开启，-1关闭")
    @Builder.Default
    private Integer privacyType = PrivacyTypeEnum.ENABLE.getCode();

    /**
     * These two fields carry no Swagger annotation, so the API model shows them without a
     * description.
     */
    private Long judgeMarker;
    private Long relationId;

    @ApiModelProperty("邀请人信息")
    private SuperiorUserInfo superiorUserInfo;

    /**
     * A primitive int, so it reads 0 when never set, unlike the nullable Boolean and Integer flags
     * around it.
     */
    @ApiModelProperty("0:非会员  1：会员")
    private int vip;

    @ApiModelProperty("是否1.7.0之前的老用户 0:不是 1：是")
    private Integer old;

    @ApiModelProperty("用户是否下过商品订单 true 已下单过 false 未下单过")
    private Boolean ordered;
    @ApiModelProperty("用户是否下过外卖商品订单 true 已下单过 false 未下单过")
    private Boolean takeOutOrdered;
}
