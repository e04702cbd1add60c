/*
 * Describes one invited friend in an invite listing: identity and contact data, invite time,
 * earnings, progress flags and a prompt text. Instances come from the Lombok builder or the public
 * no-arg constructor. The all-args constructor is package-private so the builder can call it while
 * outside code cannot.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 好友邀请信息对象
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
@ApiModel("好友邀请信息")
public class FriendsInviteInfoDTO {

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("昵称")
    private String nickName;

    @ApiModelProperty("头像")
    private String headImg;

    @ApiModelProperty("手机号")
    private String phoneNum;

    /**
     * Held as a string, so its format is whatever the code filling it writes.
     */
    @ApiModelProperty("邀请成功时间")
    private String inviteSuccessTime;

    /**
     * Cash earnings as a Double, separate from the integer gold amount below.
     */
    @ApiModelProperty("收益")
    private Double earnings;

    @ApiModelProperty("金币收益")
    private Integer goldEarnings;

    @ApiModelProperty("邀请成功标志 1.4.2改为下载登录成功")
    private Boolean inviteSuccessFlag;

    @ApiModelProperty("登录成功标志 1.4.2改为淘宝、微信绑定成功")
    private Boolean loginSuccessFlag;

    @ApiModelProperty("vip领取成功标志")
    private Boolean vipSuccessFlag;

    /**
     * Null unless the VIP flag is true.
     */
    @ApiModelProperty("月卡张数,vip领取标志位为true才会有值")
    private Integer vipCardNum;

    @ApiModelProperty("邀请类型，比如0元购 需要在左上角展示 VIP_ZERO_COMMODITY:0元购")
    private String inviteType;

    @ApiModelProperty("文案提示，比如<提醒好友开通黑钻卡，得5元 现金奖励>")
    private String desc;

}
