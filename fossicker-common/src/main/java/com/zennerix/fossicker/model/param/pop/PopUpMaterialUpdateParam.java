/*
 * An update request for a pop-up material: PopUpMaterialCreateParam's fields plus the material id.
 */
package com.zennerix.fossicker.model.param.pop;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "弹窗素材修改")
public class PopUpMaterialUpdateParam extends PopUpMaterialCreateParam {

    @ApiModelProperty("素材id")
    private Long id;
}
