/*
 * Names the withdrawal record to approve by its Long id.
 */
package com.zennerix.fossicker.model.param.withdraw;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "提现审核通过")
public class WithdrawConfirmParam {

    @ApiModelProperty("提现记录id")
    private Long id;
}
