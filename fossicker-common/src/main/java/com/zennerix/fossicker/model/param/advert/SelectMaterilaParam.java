/*
 * A paged material search by id and title. Because it extends PageParam, the paging values travel
 * in the same object and count in equals and hashCode.
 */
package com.zennerix.fossicker.model.param.advert;

import com.zennerix.newidea.component.vo.PageParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "素材查询")
public class SelectMaterilaParam extends PageParam {

    @ApiModelProperty("素材id")
    private Long id;

    @ApiModelProperty("素材标题")
    private String title;
}
