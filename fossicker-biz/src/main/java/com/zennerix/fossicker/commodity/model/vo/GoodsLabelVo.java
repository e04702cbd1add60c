/*
 * Wraps a category list in one object; Lombok generates a public getter and setter even though the
 * field has package access.
 */
package com.zennerix.fossicker.commodity.model.vo;

import com.zennerix.fossicker.commodity.model.param.SubCategorys;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(description = "分类列表")
@Data
public class GoodsLabelVo {
    @ApiModelProperty("分类列表详情")
    List<SubCategorys> subCategorys;
}
