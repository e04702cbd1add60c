/*
 * A request to create a goods pool, carrying only its name.
 */
package com.zennerix.fossicker.model.param.commodity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "新增商品池")
public class CommodityPoolParam {

    @ApiModelProperty("商品池名称")
    private String name;
}
