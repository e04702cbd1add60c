/*
 * Holds a user's sign-in and invite counts, targets and completion flags for a withdrawal option;
 * Lombok generates the accessors and Swagger documents each field.
 */
package com.zennerix.fossicker.user.model.withdraw;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("签到加邀请提现类详情")
public class SignAndInviteWithdrawDetail {

    @ApiModelProperty("签到次数")
    private Integer signTimes;

    @ApiModelProperty("需要签到次数")
    private Integer needSignTimes;

    /**
     * Set independently of the counts; nothing here derives it from signTimes and needSignTimes.
     */
    @ApiModelProperty("是否完成签到")
    private Boolean signComplete;

    @ApiModelProperty("邀请次数")
    private Integer inviteTimes;

    @ApiModelProperty("需要邀请次数")
    private Integer needInviteTimes;

    @ApiModelProperty("是否邀请完成")
    private Boolean inviteComplete;
}
