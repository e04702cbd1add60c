/*
 * Implements the search step for keyword and clipboard queries against the Taobao affiliate
 * material search. It maps the search parameters onto request text parameters and calls
 * TbCommodityService. It then reads the JSON body with fastjson and maps the items into
 * WySearchCommodityInfoDTO with Jackson. A missing response or any parse error returns null, which
 * the base class turns into an empty page or a null clipboard result.
 */
package com.zennerix.fossicker.commodity.service.strategy.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taobao.api.request.TbkDgMaterialOptionalRequest;
import com.taobao.api.response.TbkDgMaterialOptionalResponse;
import com.zennerix.fossicker.commodity.common.constants.SearchType;
import com.zennerix.fossicker.commodity.common.enums.CommoditySortTypeEnum;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.model.dto.WySearchCommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.param.CommoditySearchParam;
import com.zennerix.fossicker.commodity.service.externel.TbCommodityService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Arrays;
import java.util.Objects;

/**
 * 淘宝联盟物料搜索(taobao.tbk.dg.material.optional)
 */
@Service("commodityQueryByTbImpl")
public class CommodityQueryByTbImpl extends AbstractCommodityQueryService {

    private static final Logger log = LoggerFactory.getLogger(CommodityQueryByTbImpl.class);

    /**
     * Unknown properties are ignored, so result fields the DTO lacks do not fail the mapping.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Autowired
    private TbCommodityService tbCommodityService;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Override
    protected SearchResult search(CommoditySearchParam param) {
        TbkDgMaterialOptionalRequest request = new TbkDgMaterialOptionalRequest();
        request.putOtherTextParam("q", param.getCommodityName());
        request.putOtherTextParam("adzone_id", commodityInfoProperties.getTbCommodityZoneId());
        request.putOtherTextParam("page_no", String.valueOf(param.getPageNum()));
        request.putOtherTextParam("page_size", String.valueOf(param.getPageSize()));
        // The sort code is translated to the Taobao sort value by CommoditySortTypeEnum.
        request.putOtherTextParam("sort", CommoditySortTypeEnum.getTypeByCode(param.getSortType()));
        // has_coupon is "true" only for couponFlag 1, and Objects.toString with a null default
        // keeps a missing price limit null instead of the text "null".
        request.putOtherTextParam("has_coupon", Objects.equals(param.getCouponFlag(), 1) ? "true" : null);
        request.putOtherTextParam("start_price", Objects.toString(param.getPriceLowerLimit(), null));
        request.putOtherTextParam("end_price", Objects.toString(param.getPriceUpperLimit(), null));
        TbkDgMaterialOptionalResponse response = tbCommodityService.getCommodityListByName(request);
        if (Objects.isNull(response)) {
            return null;
        }
        try {
            JSONObject root = JSON.parseObject(response.getBody());
            JSONObject content = root.getJSONObject("tbk_dg_material_optional_response");
            // A missing response object, result_list or map_data each ends in an empty array,
            // which yields a KEY_WORDS result with no items.
            JSONArray items = content == null || content.getJSONObject("result_list") == null ? new JSONArray()
                    : content.getJSONObject("result_list").getJSONArray("map_data");
            if (items == null) {
                items = new JSONArray();
            }
            // small_images 在淘宝结果中是 {"string":[...]}，搜索结果不用
            items.forEach(item -> ((JSONObject) item).remove("small_images"));
            // The cleaned fastjson array is serialised back to text for Jackson to read as DTOs;
            // the search message is always null here.
            return new SearchResult(SearchType.KEY_WORDS, null,
                    Arrays.asList(MAPPER.readValue(items.toJSONString(), WySearchCommodityInfoDTO[].class)));
        } catch (Exception e) {
            // Any parse or mapping failure is logged and handled like a missing response.
            log.error("解析淘宝物料搜索结果失败", e);
            return null;
        }
    }
}
