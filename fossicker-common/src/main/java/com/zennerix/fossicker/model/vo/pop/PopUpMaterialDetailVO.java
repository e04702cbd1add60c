/*
 * Full detail of a pop-up material: its image with width and height, and a jump target. The
 * annotated jump types are 1 for a commodity and 2 for a URL.
 */
package com.zennerix.fossicker.model.vo.pop;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class PopUpMaterialDetailVO {

    private Long id;

    @ApiModelProperty("素材名称")
    private String name;

    @ApiModelProperty("图片地址")
    private String imgUrl;

    private Integer width;

    private Integer height;

    @ApiModelProperty("跳转类型 1：商品 2：url")
    private Byte jumpType;

    @ApiModelProperty("跳转地址")
    private String jumpUrl;

    @ApiModelProperty("商品id")
    private String commodityId;
}
