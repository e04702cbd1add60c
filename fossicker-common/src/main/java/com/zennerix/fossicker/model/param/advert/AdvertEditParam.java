/*
 * An edit request holding every AdvertAddParam field plus relationId, which picks the
 * material-position link to change. Equality covers the inherited fields too.
 */
package com.zennerix.fossicker.model.param.advert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "编辑广告")
public class AdvertEditParam extends AdvertAddParam {

    @ApiModelProperty("素材与广告位关系id")
    private Long relationId;
}
