/*
 * Holds one pool id and the goods ids a batch task removes from it.
 */
package com.zennerix.fossicker.commodity.model.param;

import lombok.Data;

import java.util.List;

/**
 * 批量移除商品池商品的定时任务
 */
@Data
public class CommodityBatchQuartStatusParam {
    private Long poolsId;
    private List<Long> goodsIdList;
}
