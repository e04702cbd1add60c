/*
 * Carries one gold-coin flow entry for a user: its flow type, user id, amount and linked business
 * id. Lombok generates the accessors, equality and builder.
 */
package com.zennerix.fossicker.user.facade.param;

import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class GoldRebateParam {

    @ApiModelProperty(value = "金币流水类型", required = true, example = "INPUT_INVITE")
    private UserGoldFlowTypeEnum userGoldFlowType;
    @ApiModelProperty(value = "userId", required = true)
    private Long userId;
    @ApiModelProperty(value = "交易金额 可正负", required = true)
    private BigDecimal amount;
    @ApiModelProperty(value = "业务id（如订单id）", required = true)
    private Long relationId;
}
