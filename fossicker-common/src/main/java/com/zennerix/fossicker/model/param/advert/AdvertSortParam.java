/*
 * Sets the order of one material-position link, found by relationId, the same id that
 * AdvertEditParam carries.
 */
package com.zennerix.fossicker.model.param.advert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "广告排序")
public class AdvertSortParam {

    @ApiModelProperty("素材与广告位关系id")
    private Long relationId;

    @ApiModelProperty("顺序")
    private Integer order;
}
