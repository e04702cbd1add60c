/*
 * Gathers what a client shows about a user's membership: nickname and avatar, VIP flag and status
 * code, a reward-claim flag, the extra return amount, the expiry, a nested red-packet summary and
 * the benefit list. Every field is an object type, so an unset value stays null.
 */
package com.zennerix.fossicker.user.model.dto.vip;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@ApiModel(description = "会员信息")
@Data
public class VipUserInfoDTO {

    @ApiModelProperty(value = "用户昵称")
    private String nickName ;
    @ApiModelProperty(value = "用户头像地址")
    private String headImg ;
    @ApiModelProperty(value = "是否vip  true:是   false:否")
    private Boolean isVip ;

    /**
     * vipStatus separates lifetime, active and expired membership, which the isVip Boolean alone
     * does not.
     */
    @ApiModelProperty(value = "vip状态  0：非vip 1：非终身vip未过期  2：非终身vip已过期 3：终身vip")
    private Byte vipStatus ;
    @ApiModelProperty(value = "是否领取价值20元的金币【200000金币】")
    private Boolean receiveExtGoldReward ;
    @ApiModelProperty(value = "vip会员额外返还金额（只有VIP会员该信息才会下发）")
    private BigDecimal vipExtraMoney ;
    /**
     * The end time is held as a String, so it is formatted before it is set.
     */
    @ApiModelProperty(value = "vip会员有效期至  （只有VIP会员才会下发）")
    private String vipEndTime ;
    @ApiModelProperty(value = "会员红包信息 （只有会员才会下发）")
    private VipRedPacketDTO vipRedPacketDTO;
    @ApiModelProperty(value = "会员权益")
    private List<VipBenefitDTO> vipBenefit;
    @ApiModelProperty(value = "过期天数")
    private Integer expireDays;
}
