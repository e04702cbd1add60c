package com.zennerix.fossicker.activity.model.dto.telephonecharge;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 用户话费返回类
 */
@ApiModel(description = "用户话费返回类")
@Data
public class UserTelephoneChargeDTO {

    /**
     * 未使用的话费总额
     */
    @ApiModelProperty(value = "未使用的话费总额")
    private BigDecimal notUseMoney;

}
