/*
 * Request body listing the ids of the withdrawal requests to reject in one batch.
 */
package com.zennerix.fossicker.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "批量提现拒绝")
public class BatchRefuseParam {
    @ApiModelProperty("审核的ids")
    private List<Long> ids;
}
