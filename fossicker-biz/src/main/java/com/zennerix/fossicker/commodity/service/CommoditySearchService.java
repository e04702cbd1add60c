package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.dto.CommodityPageInfo;
import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;
import com.zennerix.fossicker.commodity.model.param.ClipboardQueryParam;
import com.zennerix.fossicker.commodity.model.param.CommoditySearchParam;

/**
 * @Description 商品搜索
 */
public interface CommoditySearchService {

    /**
     * 商品搜索接口
     *
     * @param param
     * @return
     */
    CommodityPageInfo<CommoditySearchDTO> getCommodityListByName(CommoditySearchParam param);
    /**
     * 解析并查询剪切板商品信息
     * @param queryParam
     * @return
     */
    CommoditySearchDTO getClipboardCommodity(ClipboardQueryParam queryParam);
}
