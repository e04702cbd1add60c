/*
 * Request body for binding an invite relationship; because callSuper is true, Lombok's equals and
 * hashCode also compare the inherited BasicParam fields.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "绑定邀请关系入参")
@EqualsAndHashCode(callSuper = true)
@Data
public class BindInviteParam extends BasicParam {

	@ApiModelProperty(value = "当前用户id", required = true)
	private Long userId;
	
	/**
	 * One field carries either an invite code or a phone number, so the two input kinds share this
	 * value.
	 */
	@ApiModelProperty(value = "输入值，可以为邀请码或者手机号", required = true)
	private String inputCode;
	
	@ApiModelProperty("邀请人id")
	private Long inviteUserId;
	
}
