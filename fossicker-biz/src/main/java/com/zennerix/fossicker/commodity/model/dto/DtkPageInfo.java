/*
 * Cursor-style page of results holding the list, a total count, and the pageId a client sends back
 * to fetch the next page.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 游标分页结果：下一页请求回传pageId
 */
@Data
@ApiModel(description = "游标分页结果")
public class DtkPageInfo<T> {
    @ApiModelProperty("商品列表")
    private List<T> list;
    @ApiModelProperty("总数")
    private Integer totalNum;
    @ApiModelProperty("下一页的pageId")
    private String pageId;
}
