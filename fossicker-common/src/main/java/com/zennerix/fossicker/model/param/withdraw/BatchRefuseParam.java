package com.zennerix.fossicker.model.param.withdraw;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 批量提现拒绝
 */
@ApiModel(description = "批量提现拒绝")
@Data
public class BatchRefuseParam {
    /**
     * 审核的ids
     */
    @ApiModelProperty("审核的ids")
    private List<Long> ids;
}
