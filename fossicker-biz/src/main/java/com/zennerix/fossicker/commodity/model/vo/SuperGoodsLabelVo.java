/*
 * Groups subcategories under one top-level category name for the super entry, using the same
 * SubCategorys element type as GoodsLabelVo.
 */
package com.zennerix.fossicker.commodity.model.vo;

import com.zennerix.fossicker.commodity.model.param.SubCategorys;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(description = "超级分类")
@Data
public class SuperGoodsLabelVo {

    @ApiModelProperty("超级入口 一级分类名称")
    private String categoryName;

    @ApiModelProperty("分类列表")
    private List<SubCategorys> subCategorys;
}
