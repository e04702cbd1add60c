/*
 * Supplies the search step that AbstractCommodityQueryService calls. It passes the query to
 * WyCommodityService and repackages the result.
 */
package com.zennerix.fossicker.commodity.service.strategy.impl;

import com.zennerix.fossicker.commodity.model.dto.WySearchResultDTO;
import com.zennerix.fossicker.commodity.model.param.CommoditySearchParam;
import com.zennerix.fossicker.commodity.service.externel.WyCommodityService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Objects;

/**
 * 维易搜索(关键字搜索或淘宝链接转链)
 */
@Service("commodityQueryByWyImpl")
public class CommodityQueryByWyImpl extends AbstractCommodityQueryService {

    @Autowired
    private WyCommodityService wyCommodityService;

    @Override
    protected SearchResult search(CommoditySearchParam param) {
        WySearchResultDTO result = wyCommodityService.searchCommodity(param);
        // A null DTO yields null rather than an empty SearchResult. Otherwise the search type,
        // message and commodity list are passed over unchanged.
        return Objects.isNull(result) ? null : new SearchResult(result.getSearchType(), result.getMsg(), result.getCommodityList());
    }
}
