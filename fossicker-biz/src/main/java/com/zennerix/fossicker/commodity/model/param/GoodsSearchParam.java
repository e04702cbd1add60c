/*
 * Category search parameters with a price range, a sort code, category ids and paging; Lombok
 * @Data generates the accessors and Swagger documents each field.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 分类搜索参数
 */
@Data
@ApiModel(description = "分类搜索参数")
public class GoodsSearchParam {

    @ApiModelProperty(value = "用户ID", required = true)
    private Long userId;

    @ApiModelProperty(value = "价格下限")
    private String priceLowerLimit;

    @ApiModelProperty(value = "价格上限  ")
    private String priceUpperLimit;

    /**
     * The sort order is a String code, for example "2" for sales descending, not an enum.
     */
    @ApiModelProperty(value = "默认为0，0-综合排序，2-销量降序,4-佣金比降序")
    private String sortType;

    @ApiModelProperty(value = "一级分类ID")
    private String cids;

    @ApiModelProperty(value = "二级分类ID  (分类搜索是必传,分类搜索不需要传一级类目id，仅允许传一个二级id，当一级类目id和二级类目id同时传入时，会自动忽略二级类目id )", required = true)
    private String subcid;

    /**
     * A new instance starts with 50 rows per page, so a caller that never sets it still gets that
     * value.
     */
    @ApiModelProperty(value = "每页条数")
    private int pageSize = 50;

    /**
     * Paging defaults to page 1 for the same reason.
     */
    @ApiModelProperty(value = "当前页")
    private int pageOn = 1;

}
