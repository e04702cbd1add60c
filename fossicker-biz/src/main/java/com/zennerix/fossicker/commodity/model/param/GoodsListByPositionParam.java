/*
 * List parameters from CommodityListParam plus a position value, 1 or 2, that picks a category
 * list; equality includes the inherited fields.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按位置取类目商品
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "按位置取类目商品参数")
public class GoodsListByPositionParam extends CommodityListParam {
    @ApiModelProperty("位置:1,2 见CommodityCidWithPositionEnum")
    private Integer position;
}
