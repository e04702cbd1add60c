/*
 * An edit request for a material: MaterialAddParam's fields plus the material id. equals and
 * hashCode take the inherited fields into account.
 */
package com.zennerix.fossicker.model.param.advert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "编辑素材")
public class MaterialEditerParam extends MaterialAddParam {

    @ApiModelProperty("素材id")
    private Long id;
}
