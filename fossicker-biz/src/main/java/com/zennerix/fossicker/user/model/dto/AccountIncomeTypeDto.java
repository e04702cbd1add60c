/*
 * Account income type as a string code; codes 1 to 4 match the first four UserCashFlowParentType
 * values, while 0 means all.
 */
package com.zennerix.fossicker.user.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;
import lombok.ToString;

/**
 * 账户收入类型
 */
@Data
@Builder
@ToString
@ApiModel
public class AccountIncomeTypeDto {

    @ApiModelProperty("类型code：0：全部 1：购物结算 2：视频红包 3：邀请奖励 4：其他")
    private String codeType;
}
