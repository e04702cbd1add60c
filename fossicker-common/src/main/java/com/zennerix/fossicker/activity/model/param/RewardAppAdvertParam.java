/*
 * Wraps the single app id of a trial-play app for reward requests.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "App id")
@Data
public class RewardAppAdvertParam {

	@ApiModelProperty("试玩appid")
	private Long appid;
}
