/*
 * Names the inviting user and the invited user for an SMS reminder request; Lombok supplies
 * accessors, equals and hashCode.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "短信提醒邀请用户入参")
public class RemindParam {

    @ApiModelProperty("当前用户id")
    private Long userId;

    @ApiModelProperty("被邀请用户id")
    private Long invitedUserId;

}
