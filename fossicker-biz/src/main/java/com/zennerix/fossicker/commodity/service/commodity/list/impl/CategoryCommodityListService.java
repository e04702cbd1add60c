/*
 * Fetches one page of category goods from a remote search API through the retrying GET service,
 * then enriches each returned goods id through the list-item lookup inherited from the abstract
 * list service. Request parameters come from configuration and from the category list param. A
 * failed call, a non-zero code, missing data or a missing list all yield an empty list. Only items
 * that pass the base info check are copied into category list items, so a page can hold fewer
 * items than requested.
 */
package com.zennerix.fossicker.commodity.service.commodity.list.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.commodity.model.dto.CommodityListItemResult;
import com.zennerix.fossicker.commodity.model.dto.DtkCommoditySearchResultDTO;
import com.zennerix.fossicker.commodity.model.param.CategoryCommodityListParam;
import com.zennerix.fossicker.commodity.model.vo.CategoryCommodityListItem;
import com.zennerix.fossicker.commodity.service.commodity.list.AbstractCommodityListService;
import com.zennerix.fossicker.commodity.service.externel.QueryWithRetryService;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 类目商品：大淘客商品列表(按一级/二级类目、价格区间、排序)
 */
@Service
public class CategoryCommodityListService extends AbstractCommodityListService<CategoryCommodityListItem, CategoryCommodityListParam> {

    @Autowired
    private QueryWithRetryService queryWithRetryService;

    @Override
    public Class<CategoryCommodityListParam> support() {
        return CategoryCommodityListParam.class;
    }

    @Override
    protected List<CategoryCommodityListItem> doGetCommodityList(CategoryCommodityListParam param) {
        // HashMap accepts null values, so absent filters such as subcid or the price limits are
        // still put into the map with null.
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", commodityInfoProperties.getDtkCommodityAppKey());
        params.put("version", commodityInfoProperties.getDtkCommodityVersion());
        params.put("pageId", param.getPageOn());
        params.put("pageSize", param.getPageSize());
        params.put("cids", param.getCids());
        params.put("subcid", param.getSubcid());
        params.put("sort", param.getSortType());
        params.put("priceLowerLimit", param.getPriceLowerLimit());
        params.put("priceUpperLimit", param.getPriceUpperLimit());
        List<CategoryCommodityListItem> items = new ArrayList<>();
        List<DtkCommoditySearchResultDTO> goods;
        try {
            JSONObject root = JSON.parseObject(queryWithRetryService.doGetWithRetry(commodityInfoProperties.getDtkCategorySearchUrl(), params));
            // Success needs code exactly 0 and a data object. A missing code gives null, which
            // also counts as failure.
            if (!Objects.equals(root.getInteger("code"), 0) || Objects.isNull(root.getJSONObject("data"))) {
                log.warn("大淘客类目商品查询失败: {}", root);
                return items;
            }
            // A missing list field gives null from getString, and fastjson's parseArray returns
            // null for null text, which the next check handles.
            goods = JSON.parseArray(root.getJSONObject("data").getString("list"), DtkCommoditySearchResultDTO.class);
            if (Objects.isNull(goods)) {
                return items;
            }
        } catch (Exception e) {
            // Any exception is logged and ends in an empty list, including the
            // NullPointerException that follows when a null body parses to a null root.
            log.error("调用大淘客类目商品失败", e);
            return items;
        }
        for (DtkCommoditySearchResultDTO dtk : goods) {
            // Ids that are not plain digits, such as "abc", "-1" or null, are skipped before
            // Long.valueOf sees them.
            if (!NumberUtils.isDigits(dtk.getGoodsId())) {
                continue;
            }
            // Each id costs its own base-info lookup, and the lookups run one after another.
            CommodityListItemResult result = commodityListItemBaseInfo(initCommodityDetailQueryParam(param, Long.valueOf(dtk.getGoodsId())));
            if (checkCommodityListBaseItemSuccess(result)) {
                CategoryCommodityListItem item = new CategoryCommodityListItem();
                // Spring copies properties with matching names from the base list item into the
                // category item.
                BeanUtils.copyProperties(result.getListItem(), item);
                items.add(item);
            }
        }
        return items;
    }

    @Override
    protected String description() {
        return "类目商品";
    }
}
