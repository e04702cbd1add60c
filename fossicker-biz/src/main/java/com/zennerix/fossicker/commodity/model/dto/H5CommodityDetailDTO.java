/*
 * Adds a single Tao word string to every field inherited from CommodityDetailDTO, for the H5
 * detail view.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("H5商品详情")
public class H5CommodityDetailDTO extends CommodityDetailDTO{

    @ApiModelProperty("淘口令")
    private String taoWord;

}
