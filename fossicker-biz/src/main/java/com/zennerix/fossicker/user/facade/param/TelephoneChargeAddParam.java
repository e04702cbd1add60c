/*
 * Carries one cash-flow entry for a user: its flow type, user id, amount and linked business id,
 * with Lombok accessors.
 */
package com.zennerix.fossicker.user.facade.param;

import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class TelephoneChargeAddParam {

    @ApiModelProperty(value = "佣金流水类型 自购佣金|分享佣金|社群佣金", required = true)
    private UserCashFlowTypeEnum cashFlowType;
    @ApiModelProperty(value = "userId", required = true)
    private Long userId;
    @ApiModelProperty(value = "交易金额 可正负 单位元", required = true)
    private BigDecimal amount;
    @ApiModelProperty(value = "业务id（如订单id）", required = true)
    private Long relationId;
}
