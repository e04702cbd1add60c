/*
 * Carries the ids of withdrawal records approved in one batch; nothing validates the list, so it
 * may be null or empty.
 */
package com.zennerix.fossicker.model.param.withdraw;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@ApiModel(description = "批量提现通过")
@Data
public class BatchConfirmParam {
    /**
     * 审核的ids
     */
    @ApiModelProperty("审核的ids")
    private List<Long> ids;
}
