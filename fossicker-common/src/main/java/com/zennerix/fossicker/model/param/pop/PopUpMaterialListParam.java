/*
 * A paged pop-up material query by name and by a category byte, the same type as
 * CommonPopUpWindowsMaterial.category.
 */
package com.zennerix.fossicker.model.param.pop;

import com.zennerix.newidea.component.vo.PageParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "弹窗素材列表")
public class PopUpMaterialListParam extends PageParam {

    @ApiModelProperty("素材名称")
    private String name;

    @ApiModelProperty("分类")
    private Byte category;
}
