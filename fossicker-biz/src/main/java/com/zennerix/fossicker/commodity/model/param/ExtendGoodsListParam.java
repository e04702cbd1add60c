/*
 * List parameters from CommodityListParam plus the pool id, for listing the goods of one pool;
 * equality includes the inherited fields.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 可扩展商品池列表参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "商品池商品列表参数")
public class ExtendGoodsListParam extends CommodityListParam {
    @ApiModelProperty(value = "商品池id", required = true)
    private Long poolId;
}
