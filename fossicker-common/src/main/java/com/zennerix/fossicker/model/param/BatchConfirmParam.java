/*
 * Request body listing the ids of the withdrawal requests to approve in one batch.
 */
package com.zennerix.fossicker.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "批量提现通过")
public class BatchConfirmParam {
    @ApiModelProperty("审核的ids")
    private List<Long> ids;
}
