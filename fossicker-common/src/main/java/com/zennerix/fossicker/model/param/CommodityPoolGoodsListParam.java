/*
 * Paged query for the goods of one commodity pool. It can be narrowed by a keyword that matches a
 * name or an id, and by a shelf status in which 0 means all.
 */
package com.zennerix.fossicker.model.param;

import com.zennerix.newidea.component.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "商品池商品列表请求参数")
public class CommodityPoolGoodsListParam extends PageParam {

    @ApiModelProperty(value = "搜索关键字 商品名称|商品id")
    private String keyWords;

    @ApiModelProperty(value = "商品池id")
    private Long commodityPoolId;

    @ApiModelProperty(value = "通过状态查询商品，0-全部，1-上架，2-下架")
    private Long statusType;
}
