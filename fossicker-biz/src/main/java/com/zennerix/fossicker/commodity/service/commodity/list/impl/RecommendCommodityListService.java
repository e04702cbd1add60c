/*
 * Returns goods similar to a given goods id. It sends a recommend request through the Taobao
 * service with the page size as the count, reads the recommended items from the raw JSON body, and
 * passes each item's id through the shared list-item lookup. A null response or any missing level
 * of the JSON path gives an empty list, and items that fail the base check are dropped.
 */
package com.zennerix.fossicker.commodity.service.commodity.list.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.api.request.TbkItemRecommendGetRequest;
import com.taobao.api.response.TbkItemRecommendGetResponse;
import com.zennerix.fossicker.commodity.model.dto.CommodityListItemResult;
import com.zennerix.fossicker.commodity.model.param.RecommendCommodityParam;
import com.zennerix.fossicker.commodity.model.vo.BaseCommodityListItem;
import com.zennerix.fossicker.commodity.service.commodity.list.AbstractCommodityListService;
import com.zennerix.fossicker.commodity.service.externel.TbCommodityService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 相似商品推荐(taobao.tbk.item.recommend.get)
 */
@Service
public class RecommendCommodityListService extends AbstractCommodityListService<BaseCommodityListItem, RecommendCommodityParam> {

    @Autowired
    private TbCommodityService tbCommodityService;

    @Override
    public Class<RecommendCommodityParam> support() {
        return RecommendCommodityParam.class;
    }

    @Override
    protected List<BaseCommodityListItem> doGetCommodityList(RecommendCommodityParam param) {
        TbkItemRecommendGetRequest request = new TbkItemRecommendGetRequest();
        // Parameters are set as raw text params under their API names instead of through typed
        // setters.
        request.putOtherTextParam("num_iid", String.valueOf(param.getCommodityId()));
        request.putOtherTextParam("count", String.valueOf(param.getPageSize()));
        TbkItemRecommendGetResponse response = tbCommodityService.getRecommendCommodity(request);
        List<BaseCommodityListItem> items = new ArrayList<>();
        if (Objects.isNull(response)) {
            return items;
        }
        JSONObject content = JSON.parseObject(response.getBody()).getJSONObject("tbk_item_recommend_get_response");
        // A missing response object or results node falls back to an empty array; a missing
        // n_tbk_item array is caught by the check below.
        JSONArray goods = content == null || content.getJSONObject("results") == null ? new JSONArray()
                : content.getJSONObject("results").getJSONArray("n_tbk_item");
        if (goods == null) {
            goods = new JSONArray();
        }
        for (int i = 0; i < goods.size(); i++) {
            // getLong returns null for an item without num_iid, and that null goes into the lookup
            // as is.
            CommodityListItemResult result = commodityListItemBaseInfo(initCommodityDetailQueryParam(param, goods.getJSONObject(i).getLong("num_iid")));
            if (checkCommodityListBaseItemSuccess(result)) {
                items.add(result.getListItem());
            }
        }
        return items;
    }

    @Override
    protected String description() {
        return "推荐商品";
    }
}
