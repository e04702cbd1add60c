/*
 * A shipping edit for a card record: the record id plus courier and tracking number. These match
 * the express and expressOrder fields of ActivityPostBean.
 */
package com.zennerix.fossicker.model.param.activity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "实体卡发货")
public class RealityCardEditParam {

    @ApiModelProperty("记录id")
    private Long id;

    @ApiModelProperty("快递公司")
    private String express;

    @ApiModelProperty("快递单号")
    private String expressOrder;
}
