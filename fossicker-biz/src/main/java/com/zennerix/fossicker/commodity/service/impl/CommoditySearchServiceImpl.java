/*
 * Routes commodity queries to one of two strategies chosen from the configured search source. Name
 * searches first record a search log with the keyword and user id, then delegate. Clipboard
 * lookups delegate directly. The source is read on every call rather than cached here.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.model.dto.CommodityPageInfo;
import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;
import com.zennerix.fossicker.commodity.model.param.ClipboardQueryParam;
import com.zennerix.fossicker.commodity.model.param.CommoditySearchParam;
import com.zennerix.fossicker.commodity.model.vo.SearchLog;
import com.zennerix.fossicker.commodity.service.CommoditySearchLogService;
import com.zennerix.fossicker.commodity.service.CommoditySearchService;
import com.zennerix.fossicker.commodity.service.strategy.CommodityQueryService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommoditySearchServiceImpl implements CommoditySearchService {
    private static final Logger log = LoggerFactory.getLogger(CommoditySearchServiceImpl.class);

    /**
     * Both strategy fields share one interface type, so Spring falls back on the field name to
     * choose which implementation bean goes into each.
     */
    @Autowired
    private CommodityQueryService commodityQueryByWyImpl;

    @Autowired
    private CommodityQueryService commodityQueryByTbImpl;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Autowired
    private CommoditySearchLogService commoditySearchLogService;

    /**
     * 名字搜索商品
     *
     * @param commoditySearchParam
     * @return
     */
    @Override
    public CommodityPageInfo<CommoditySearchDTO> getCommodityListByName(CommoditySearchParam commoditySearchParam) {
        // This empty page is returned only if no strategy is found; otherwise it is replaced by
        // the strategy's own result.
        CommodityPageInfo<CommoditySearchDTO> resultPageInfo = new CommodityPageInfo<>();

        //保存搜索日志
        this.saveSearchLog(commoditySearchParam);

        // Runs after the search log is saved, so the keyword is recorded even when the strategy
        // throws or finds nothing.
        CommodityQueryService commodityQueryService = this.commodityQueryServiceFactory();
        if (null == commodityQueryService) {
            log.error("创建服务失败,请检查实现方式");
            return resultPageInfo;
        }

        resultPageInfo = commodityQueryService.queryCommodityByName(commoditySearchParam);
        return resultPageInfo;

    }
    /**
     * 粘贴板商品信息查询
     * @param clipboardQueryParam
     * @return
     */
    @Override
    public CommoditySearchDTO getClipboardCommodity(ClipboardQueryParam clipboardQueryParam) {

        log.debug("通过粘贴板信息查询商品信息，请求参数：{}",clipboardQueryParam);
        CommodityQueryService commodityQueryService = this.commodityQueryServiceFactory();
        if(null == commodityQueryService){
            log.error("创建服务失败,请检查实现方式");
            // Unlike the name search, which yields an empty page, this path returns null when no
            // strategy is found.
            return null;
        }
        CommoditySearchDTO result = commodityQueryService.getClipboardCommodity(clipboardQueryParam);
        // Logs the implementation class, so debug output shows which source answered.
        log.debug("粘贴板信息采用的服务：{},查询参数：{},商品结果：{}",
                commodityQueryService.getClass(),
                clipboardQueryParam,
                result);
        return result;
    }

    /**
     * 保存搜索日志
     * @param commoditySearchParam
     */
    private void saveSearchLog(CommoditySearchParam commoditySearchParam){
        // A null search parameter fails here with NullPointerException before any query runs. Name
        // and user id are copied as given, null values included.
        SearchLog searchLog = new SearchLog();
        searchLog.setWords(commoditySearchParam.getCommodityName());
        searchLog.setUserId(commoditySearchParam.getUserId());
        commoditySearchLogService.saveSearchLog(searchLog);
    }

    /**
     * 服务创建工厂方法
     *
     * @return
     */
    private CommodityQueryService commodityQueryServiceFactory() {
        CommodityQueryService matchService;
        // A null searchSource throws NullPointerException, because switching on a null String does
        // so. The match is exact and case-sensitive: "weiyi" picks the Wy strategy, while
        // "taobao", "Weiyi" or any other value falls through to the Tb strategy.
        switch (commodityInfoProperties.getSearchSource()) {
            case "weiyi":
                matchService = commodityQueryByWyImpl;
                break;
            case "taobao":
            default:
                matchService = commodityQueryByTbImpl;
        }
        return matchService;
    }

}
