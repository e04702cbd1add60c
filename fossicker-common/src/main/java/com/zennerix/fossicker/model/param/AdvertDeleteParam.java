/*
 * Carries the ids a delete-advert request needs: a material id and the id of the relation between
 * the advert and the material.
 */
package com.zennerix.fossicker.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "删除广告请求参数")
public class AdvertDeleteParam {
    @ApiModelProperty(value = "素材id")
    private Long materialId;

    @ApiModelProperty(value = "广告素材关联id")
    private Long relationId;
}
