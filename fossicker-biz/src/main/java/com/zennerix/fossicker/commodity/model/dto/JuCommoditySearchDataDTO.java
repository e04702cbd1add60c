package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

import java.util.List;

/**
 * 聚划算商品搜索的Data实体
 */
@Data
public class JuCommoditySearchDataDTO {

    /**
     * 商品列表
     */
    private List<SecKillByJuInfoDTO> list;

    /**
     * 商品列表总数
     */
    private Integer totalNum;

    /**
     * 页码id
     */
    private String pageId;
}
