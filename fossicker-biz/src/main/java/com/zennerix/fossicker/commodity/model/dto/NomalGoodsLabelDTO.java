/*
 * A label group for ordinary categories: its type, HOMEPAGE or SUPERENTER, and the list of
 * first-level categories under it.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 普通类目标签
 */
@Data
@ApiModel(description = "普通类目标签")
public class NomalGoodsLabelDTO {
    @ApiModelProperty("标签类型 HOMEPAGE/SUPERENTER")
    private String type;
    @ApiModelProperty("一级类目")
    private List<SubCategorysForNomalLabelDTO> categorys;
}
