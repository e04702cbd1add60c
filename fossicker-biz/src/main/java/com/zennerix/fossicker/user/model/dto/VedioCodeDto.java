/*
 * Carries one video type code that selects which category of video plays next; Lombok generates
 * its accessors, equality and toString.
 */
package com.zennerix.fossicker.user.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "视频播放顺序code")
@Data
public class VedioCodeDto {

    @ApiModelProperty(value = "视频播放顺序code   VIPVIDEO：会员视频  | TEACHVIDEO ： 省钱教学视频 | OTHER :其他视频（广电通；激励视频）" )
    private String videoTypeCode;

}
