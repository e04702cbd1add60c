/*
 * Holds the parameters for a commission cash transaction: a cash flow type and a numeric type
 * code. Lombok generates accessors, equals and hashCode that include superclass fields, a no-arg
 * constructor, and a builder backed by the constructor below.
 */
package com.zennerix.fossicker.service.impl.account.param;

import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 佣金事务处理参数
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@Builder
@ApiModel(description = "佣金处理相关参数")
public class CommissionCashAccountTranParam extends CashAccountTranParam {
    /**
     * @Fields cashFlowType : 佣金流水类型
     */
    @ApiModelProperty("佣金流水类型 自购佣金|分享佣金|社群佣金")
    private UserCashFlowTypeEnum cashFlowType;

    /**
     * @Fields type : 1-购物佣金 2-红包奖励 3-邀请好友 4-其他奖励 5-外卖奖励 6-话费奖励
     */
    @ApiModelProperty("1-购物佣金 2-红包奖励 3-邀请好友 4-其他奖励 5-外卖奖励 6-话费奖励")
    private Integer type = 1;

    /**
     * Lombok's builder calls this constructor and ignores the field initializer, so a build()
     * without type would pass null; the fallback here turns that into 1.
     */
    CommissionCashAccountTranParam(UserCashFlowTypeEnum cashFlowType, Integer type) {
        this.cashFlowType = cashFlowType;
        this.type = type == null ? 1 : type;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

}
