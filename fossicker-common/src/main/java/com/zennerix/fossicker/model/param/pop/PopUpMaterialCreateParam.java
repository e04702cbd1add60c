/*
 * Carries what is needed to create a pop-up material: a name and image address, an optional image
 * size, and a jump target chosen by jumpType.
 */
package com.zennerix.fossicker.model.param.pop;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@ApiModel(description = "弹窗素材创建参数")
public class PopUpMaterialCreateParam implements Serializable {

    @ApiModelProperty(value = "素材名称", required = true)
    @NotBlank(message = "素材名称不能为空")
    private String name;

    @ApiModelProperty(value = "图片地址", required = true)
    @NotBlank(message = "图片不能为空")
    private String imgUrl;

    @ApiModelProperty("图片宽")
    private Integer width;

    @ApiModelProperty("图片高")
    private Integer height;

    /**
     * Type 1 pairs with commodityId and type 2 with jumpUrl; only the type itself is validated, so
     * neither target is required here.
     */
    @ApiModelProperty(value = "跳转类型：1：打开商品 2：跳转url", required = true)
    @NotNull(message = "跳转类型不能为空")
    private Byte jumpType;

    @ApiModelProperty("跳转url")
    private String jumpUrl;

    @ApiModelProperty("商品id")
    private String commodityId;

}
