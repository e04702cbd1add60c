/*
 * Holds one first-level category's id, name and picture, and nests its second-level entries as
 * BrandsForNoamLabelDTO items.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "分类 一级类目实体类")
public class SubCategorysForNomalLabelDTO {
    /**
     * As a primitive int, an unset id reads as 0 rather than null.
     */
    @ApiModelProperty(value = "一级分类名称")
    private int cid;

    @ApiModelProperty(value = "一级分类名称")
    private String cname;

    @ApiModelProperty(value = "图片")
    private String cpic;

    @ApiModelProperty(value = "二级分类信息")
    List<BrandsForNoamLabelDTO> subcategories;

}
