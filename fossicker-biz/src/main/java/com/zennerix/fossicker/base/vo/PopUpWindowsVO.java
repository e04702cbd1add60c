/*
 * Popup item returned to clients, with Lombok accessors, a builder and both no-arg and all-args
 * constructors; Swagger annotations describe each field.
 */
package com.zennerix.fossicker.base.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor follows field order, so reordering fields changes its parameter order.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "弹窗信息")
public class PopUpWindowsVO {

    @ApiModelProperty("弹窗id")
    private Long id;

    @ApiModelProperty("弹窗名称")
    private String name;

    @ApiModelProperty("弹窗类型")
    private Byte type;

    @ApiModelProperty("跳转地址")
    private String url;

    @ApiModelProperty("图片地址")
    private String imgUrl;

    @ApiModelProperty("图片宽")
    private Integer width;

    @ApiModelProperty("图片高")
    private Integer height;

    @ApiModelProperty("扩展信息（json），由各弹窗的处理流程提供")
    private String ext;
}
