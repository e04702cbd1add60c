/*
 * One member-centre privilege category with its adverts; the id doubles as the advert position
 * type, and the name is for display.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 会员中心的一个特权分类，id 即其广告位
 */
@Data
@ApiModel(description = "会员中心特权分类")
public class ClassificationDTO {

    @ApiModelProperty("分类id，即广告位类型")
    private Integer id;

    @ApiModelProperty("分类名称")
    private String name;

    @ApiModelProperty("分类下的广告")
    private List<AdvertDto> advertDtoList;
}
