/*
 * Describes an advertising slot by id, type code and display name; outside its package, it is
 * created only through the Lombok builder, because the all-args constructor is package-private.
 */
package com.zennerix.fossicker.model.dto.advert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@ApiModel(description = "广告位Dto")
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class AdvertPositionDto {

    @ApiModelProperty(value = "广告位id")
    private Long positionId;
    @ApiModelProperty(value = "投放位置类型,1：首页BANNER区域 2：首页ICON快捷入口 3：我的BANNER区域 4：我的ICON区域")
    private Integer positionType;
    @ApiModelProperty(value = "投放位置类型名称")
    private String positionName;

}
