/*
 * Carries one page of commodity search results, their total count, and a marker to request the
 * next page.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

import java.util.List;

@Data
public class DtkCommoditySearchDataDTO {

    // 商品搜索结果数据
    private List<DtkCommoditySearchResultDTO> list;

    // 商品搜索结果总量
    private Integer totalNum;

    // 页面标识，可用于下一页传参
    private String pageId;

}
