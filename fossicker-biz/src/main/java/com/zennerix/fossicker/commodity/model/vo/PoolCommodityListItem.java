/*
 * Tags the shared commodity list item with the ID of the pool it came from; equality compares only
 * poolId, not inherited fields.
 */
package com.zennerix.fossicker.commodity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=false)
@ApiModel(description = "商品池中的商品信息")
public class PoolCommodityListItem extends BaseCommodityListItem {


    @ApiModelProperty("商品池id")
    private Long poolId;
}
