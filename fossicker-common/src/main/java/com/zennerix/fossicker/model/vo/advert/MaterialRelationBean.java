/*
 * Plain Lombok bean pairing a material id with a material-to-ad-slot relation id under its own id.
 */
package com.zennerix.fossicker.model.vo.advert;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MaterialRelationBean {

    private Long id;

    @ApiModelProperty("素材与广告位关系id")
    private Long relationId;

    @ApiModelProperty("素材id")
    private Long materialId;
}
