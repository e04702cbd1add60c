/*
 * Home-page featured-list parameters that add a user and category ids to CommodityListParam and
 * keep their own paging fields.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 首页精选商品请求参数
 */
@Data
public class HomePageWellChoseCommodityListParam extends CommodityListParam {

    @ApiModelProperty(value = "用户id", required = true)
    private Long userId;

    @ApiModelProperty(value = "一级分类id")
    private String cid;

    @ApiModelProperty(value = "二级分类id  当一级类目id和二级类目id同时传入时，会自动忽略二级类目id")
    private String subcid;

    /**
     * Lombok skips generating getters that already exist, so these explicit overrides return this
     * class's own pageSize and pageOn even when the object is used as a CommodityListParam.
     */
    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getPageOn() {
        return pageOn;
    }

    @ApiModelProperty(value = "每页条数", required = true)
    private int pageSize;

    @ApiModelProperty(value = "当前页", required = true)
    private int pageOn;

}
