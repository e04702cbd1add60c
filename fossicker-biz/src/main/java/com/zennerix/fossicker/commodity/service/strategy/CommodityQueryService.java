/*
 * Contract for commodity lookup that must provide both a keyword search returning a page and a
 * clipboard lookup returning one item. CommoditySearchServiceImpl injects two implementations of
 * it and picks one on each call from the configured search source.
 */
package com.zennerix.fossicker.commodity.service.strategy;

import com.zennerix.fossicker.commodity.model.dto.CommodityPageInfo;
import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;
import com.zennerix.fossicker.commodity.model.param.ClipboardQueryParam;
import com.zennerix.fossicker.commodity.model.param.CommoditySearchParam;

public interface CommodityQueryService {
    /**
     * 通过名字查询商品
     *
     * @param commoditySearchParam
     * @return
     */
    CommodityPageInfo<CommoditySearchDTO> queryCommodityByName(CommoditySearchParam commoditySearchParam);

    /**
     * 粘贴板信息商品查询
     *
     * @param clipboardQueryParam
     * @return
     */
    CommoditySearchDTO getClipboardCommodity(ClipboardQueryParam clipboardQueryParam);
}
