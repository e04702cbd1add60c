/*
 * Parameters for viewing a shared commodity, linking the sharer, the commodity and an optional
 * viewer.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 浏览商品请求参数
 */
@Data
@ApiModel(description = "浏览商品请求参数")
public class H5BrowseCommodityParam {

    @ApiModelProperty(value = "分享者用户id", required = true)
    private Long shareUserId;

    @ApiModelProperty(value = "商品id", required = true)
    private Long goodsId;

    /**
     * Boxed Long, so it stays null when the viewer is not given.
     */
    @ApiModelProperty(value = "浏览者的用户id")
    private Long browseUserId;
}
