/*
 * Carries one cash-balance change: the user, a signed amount in yuan, the related business id and
 * its CashTypeDetail kind. Equality also covers the BaseBean fields.
 */
package com.zennerix.fossicker.user.facade.param;

import com.zennerix.fossicker.user.facade.enums.CashTypeDetail;
import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;

@Data
@Builder
@ToString
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class CashIncrementParam extends BaseBean {

    @ApiModelProperty(value = "userId", required = true)
    private Long userId;

    @ApiModelProperty(value = "交易金额 可正负 单位元", required = true)
    private BigDecimal amount;

    @ApiModelProperty(value = "业务id（如订单id）", required = true)
    private Long relationId;

    @ApiModelProperty("1-普通红包 2-膨胀红包 3-好友登录 4-好友领VIP 5-试玩赚零花奖励")
    private CashTypeDetail typeDetail;
    
}
