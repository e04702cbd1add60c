package com.zennerix.fossicker.user.facade.dto;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModelProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

/**
 * 用户信息实体
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Data
@EqualsAndHashCode(callSuper = true)
@ToString

public class UserInfoDto extends BaseBean {
    /**
     * 用户ID
     */
    private Long id;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 头像
     */
    private String headImg;

    /**
     * 手机号码
     */
    private String phoneno;

    /**
     * 邀请码
     */
    private String inviteCode;

    /**
     * 上级用户ID
     */
    private Long superiorUserId;

    /**
     * 顶级用户ID
     */
    private Long topUserId;

    /**
     * 角色类型
     */
    private Byte character;

    /**
     * 性别
     */
    private Byte sex;

    /**
     * 用户当前状态（0：禁用 1：正常 2：未激活（站外注册app未登录过） 3：静默用户）
     */
    @ApiModelProperty(hidden = true,value = "用户当前状态（0：禁用 1：正常 2：未激活（站外注册app未登录过） 3：静默用户）")
    private Byte status;

    /**
     * 是否已经完成新手任务（用户是否领取过新手红包）
     */
    private Boolean claimedPacket;

    /**
     * 设备标志
     */
    private Long equipment;

    /**
     * 微信账号昵称
     */
    @ApiModelProperty("微信账号昵称")
    private String wechatNickName;

    /**
     * 淘宝账号昵称
     */
    @ApiModelProperty("淘宝账号昵称")
    private String taobaoNickName;

    /**
     * 免审标志
     */
    private Long judgeMarker;
    /**
     * 绑定关系id
     */
    private Long relationId;

    /**
     * 创建时间
     */
    private Date  createTime;

    /**
     * 0:非会员  1：会员
     */
    @ApiModelProperty(hidden = true,value = "0:非会员  1：会员")
    private int vip;

    /**
     * true:稳定会员  false：不稳定会员
     */
    private boolean vipStable;

    /**
     * 注册渠道（通过何种渠道进行的用户注册）
     */
    @ApiModelProperty("注册渠道（通过何种渠道进行的用户注册）")
    private String regChannel;
}
