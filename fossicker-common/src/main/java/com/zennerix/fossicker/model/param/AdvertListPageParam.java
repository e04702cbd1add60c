/*
 * Paged advert list request that adds a position id to the paging fields inherited from PageParam,
 * and includes those inherited fields in equals and hashCode.
 */
package com.zennerix.fossicker.model.param;

import com.zennerix.newidea.component.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "广告列表请求参数")
public class AdvertListPageParam extends PageParam {
    @ApiModelProperty(value = "广告位类型id 由广告位列表查询下发")
    private Long positionId;
}
