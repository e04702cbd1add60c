/*
 * Carries an invitation code and the inviter's VIP flag; Lombok generates the accessors and a
 * builder for it.
 */
package com.zennerix.fossicker.user.facade.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

/**
 * 邀请码相关实体
 */
@Data
@Builder
@ApiModel(description = "邀请码相关实体")
public class InviteInfoDTO {

    @ApiModelProperty(value = "邀请码")
    private String inviteCode;

    /**
     * Builder fields left unset stay null, so callers should handle a null status as well as 0 and
     * 1.
     */
    @ApiModelProperty(value = "邀请人是否为vip  0:否 1:是  会员过期为0")
    private Byte inviteVipStatus;

}
