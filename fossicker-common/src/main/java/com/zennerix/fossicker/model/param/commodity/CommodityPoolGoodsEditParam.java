/*
 * Changes the sort value of one pool-goods link, found by relationId.
 */
package com.zennerix.fossicker.model.param.commodity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "商品池商品排序")
public class CommodityPoolGoodsEditParam {

    @ApiModelProperty("关系id")
    private Long relationId;

    @ApiModelProperty("排序")
    private Integer sort;
}
