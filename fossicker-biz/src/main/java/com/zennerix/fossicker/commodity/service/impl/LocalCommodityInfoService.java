/*
 * Declares one no-argument query that returns the Juhuasuan commodity list as CommodityInfo
 * entities.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.model.entry.CommodityInfo;

import java.util.List;

public interface LocalCommodityInfoService {
    /**
     * 获取聚划算商品信息
     *
     * @return
     */
    List<CommodityInfo> queryJuhuasuanCommodity();

}
