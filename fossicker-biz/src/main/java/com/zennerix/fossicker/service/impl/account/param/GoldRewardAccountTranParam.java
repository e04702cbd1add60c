/*
 * Holds the parameters for a gold reward transaction: the gold flow type on top of the gold
 * transaction type and base fields. Lombok generates accessors, superclass-aware equals and
 * hashCode, a no-arg constructor and a builder.
 */
package com.zennerix.fossicker.service.impl.account.param;

import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 金币奖励事务处理参数
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@Builder
@ApiModel(description = "金币奖励相关参数")
public class GoldRewardAccountTranParam extends GoldAccountTranParam {

    /**
     * @Fields userGoldFlowType : 金币流水类型
     */
    @ApiModelProperty(value = "金币流水类型 邀请用户|金币提现(不需要外部传入)", required = true)
    private UserGoldFlowTypeEnum userGoldFlowType;

    /**
     * This package-private constructor backs the builder and takes only this class's field, so
     * inherited values such as the gold transaction type must be set through setters after
     * build().
     */
    GoldRewardAccountTranParam(UserGoldFlowTypeEnum userGoldFlowType) {
        this.userGoldFlowType = userGoldFlowType;
    }

}
