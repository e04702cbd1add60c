/*
 * Advert response body that carries the advert list, a "see more" link and an app list for 试玩零花.
 */
package com.zennerix.fossicker.activity.model.dto;

import com.zennerix.fossicker.activity.model.vo.AppInfoForSwlh;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @Description: 广告内容dto
 **/
@Data
@ApiModel(description = "广告Dto")
public class AdvertContentDto {

    @ApiModelProperty("广告信息")
    List<AdvertDto> advertDtoList;

    /**
     * The link points at either 淘抢购 or 试玩零花.
     */
    @ApiModelProperty("查看更多 url  淘抢购/试玩零花")
    private String totalUrl;

    /**
     * Package-private, like advertDtoList.
     */
    @ApiModelProperty("试玩零花App列表")
    List<AppInfoForSwlh> swlhList;

}
