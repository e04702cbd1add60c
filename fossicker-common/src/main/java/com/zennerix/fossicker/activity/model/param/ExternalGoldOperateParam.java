/*
 * Carries a request to deduct gold coins from a user on a given channel; BigDecimal keeps the
 * deducted amount exact, including fractions.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@ApiModel(description = "金币操作")
@Data
public class ExternalGoldOperateParam extends ExternalBasicParam {

	@ApiModelProperty("用户id")
	private Long userId;

	@ApiModelProperty("渠道号")
	private String channel;

	@ApiModelProperty("扣除的金币数量")
	private BigDecimal subtractGoldNum;
}
