/*
 * Input for completing a task or claiming its reward, adding the user-task binding id to
 * UserIdParam's fields, which equality also compares.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "任务完成、领取奖励入参")
@EqualsAndHashCode(callSuper = true)
@Data
public class RewardParam extends UserIdParam {
	
	@ApiModelProperty("用户与任务绑定的id")
	private Long bindId;

}
