/*
 * Holds a material's id and name plus a formatted display label, extending BaseBean.
 */
package com.zennerix.fossicker.model.dto.advert;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "素材查询")
@Data
public class MaterialNameDTO extends BaseBean {
    @ApiModelProperty("素材id")
    private Long materialId;
    @ApiModelProperty("素材名称")
    private String materialName;
    /**
     * Nothing here derives this from materialId and materialName, so whoever fills the DTO must
     * set it.
     */
    @ApiModelProperty("素材显示格式，ID_素材名称")
    private String materialStyle;
}
