/*
 * Page data for 淘金谷 and 试玩零花: a title, a subtitle, the user's gold balance, banners and the app
 * content list.
 */
package com.zennerix.fossicker.activity.model.dto;

import com.zennerix.fossicker.activity.model.param.AppAdvertSwlhParam;
import com.zennerix.fossicker.activity.model.param.AppAdvertTjgParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @Description: 淘金谷和试玩零花 Dto
 **/
@Data
@ApiModel(description = "淘金谷和试玩零花")
public class AppAdvertDto {

    /**
     * Example value: 淘金谷.
     */
    @ApiModelProperty("标题  如：淘金谷")
    private String title;

    /**
     * Example value: 玩游戏赚金币.
     */
    @ApiModelProperty("副标题 如：玩游戏赚金币")
    private String subTitle;

    /**
     * Long, the user's current gold coin count.
     */
    @ApiModelProperty("用户拥有的金币数量")
    private Long goldNum;

    /**
     * Banners use the 试玩零花 param type even on the 淘金谷 page.
     */
    @ApiModelProperty("试玩零花/淘金谷 banner 图")
    private List<AppAdvertSwlhParam> bannerList;

    /**
     * Items of type AppAdvertTjgParam.
     */
    @ApiModelProperty("app 内容")
    private List<AppAdvertTjgParam> appContentParams;
}
