/*
 * Request to put an advert on or off the shelf, extending BaseParam with a relation id and a
 * status type.
 */
package com.zennerix.fossicker.model.param;

import com.zennerix.fossicker.vo.BaseParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "广告位上下架")
public class AdvertStatusParam extends BaseParam {
    /**
     * The description calls this the position–material relation id.
     */
    @ApiModelProperty(value = "广告位和素材的关系id")
    private Long positionId;

    @ApiModelProperty(value = "上下架状态，1-上架，2-下架")
    private Integer statusType;
}
