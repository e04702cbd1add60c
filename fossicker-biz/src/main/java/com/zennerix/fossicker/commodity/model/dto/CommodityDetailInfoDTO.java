/*
 * One image entry of a commodity's picture detail, holding only its URL; Lombok supplies the
 * accessors and both constructors.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商品图文详情中的一项
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "商品图文详情")
public class CommodityDetailInfoDTO {
    @ApiModelProperty("图片地址")
    private String imgUrl;
}
