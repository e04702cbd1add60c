/*
 * Describes a withdrawal option for clients, pairing a gold cost and cash amount with activity
 * progress counts. It extends BaseBean, and because of callSuper, Lombok's equals and hashCode
 * also compare the inherited fields.
 */
package com.zennerix.fossicker.user.model.withdraw;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "金币提现详情")
public class GoldWithTypeDetailBean extends BaseBean {

    @ApiModelProperty("id")
    private Long id;

    /**
     * The category codes run from 1 to 8 as the annotation lists them, and nothing here enforces
     * that range.
     */
    @ApiModelProperty("提现类型 1：新人专享视频活动 | 2：普通视频活动 | 3，邀请活动   | 4:签到活动 | 5:常规提现 | 6：秒到账 | 7 外卖提现| 8:：签到加邀请")
    private Integer type;

    @ApiModelProperty("金币可兑换的金额")
    private BigDecimal amount;

    @ApiModelProperty("兑换现金需要的金币数量")
    private Long goldNum;

    @ApiModelProperty("活动类型完成条件（如：所需看视频次数和所需签到天数）")
    private Integer activityNeedNum;

    @ApiModelProperty("活动条件完成量 （如：已看视频数 | 已签到天数）")
    private Integer activityCompleteNum;

    @ApiModelProperty("可提现次数")
    private Integer times;

    /**
     * A new instance starts with the "withdraw now" label until a setter replaces it.
     */
    @ApiModelProperty("按钮文案")
    private String buttonText="立即提现";

    @ApiModelProperty("2.2.2版本新增 签到加邀请信息")
    private SignAndInviteWithdrawDetail signInviteDetail;
}
