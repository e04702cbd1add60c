/*
 * Wraps three remote calls: keyword search, guess-you-like and commission lookup. They share one
 * private query that performs a retrying GET, parses the body into a Jackson tree and accepts only
 * an error field equal to "0". Failures are logged and query returns null; searchCommodity and
 * getCommissionInfo then return null, while guessLike returns an empty list. readList binds item
 * arrays into search DTOs and returns an empty list for a missing, non-array or unparseable data
 * node.
 */
package com.zennerix.fossicker.commodity.service.externel.impl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennerix.fossicker.commodity.common.enums.CommoditySortTypeEnum;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.model.dto.WyCommissionDataDTO;
import com.zennerix.fossicker.commodity.model.dto.WySearchCommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.WySearchResultDTO;
import com.zennerix.fossicker.commodity.model.param.CommoditySearchParam;
import com.zennerix.fossicker.commodity.model.param.GuessCommodityQueryParam;
import com.zennerix.fossicker.commodity.service.externel.QueryWithRetryService;
import com.zennerix.fossicker.commodity.service.externel.WyCommodityService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 维易淘客接口：关键字搜索、猜你喜欢、高佣转链
 * 返回格式 {"error":"0","msg":"","search_type":"1","data":...}，error 非 "0" 为失败
 */
@Service
public class WyCommodityServiceImpl implements WyCommodityService {

    private static final Logger log = LoggerFactory.getLogger(WyCommodityServiceImpl.class);

    /**
     * One shared mapper configured at startup. Unknown JSON fields are ignored, so extra response
     * fields do not break binding.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Autowired
    private QueryWithRetryService queryWithRetryService;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Override
    public WySearchResultDTO searchCommodity(CommoditySearchParam param) {
        Map<String, Object> params = new HashMap<>();
        params.put("q", param.getCommodityName());
        params.put("page_no", param.getPageNum());
        params.put("page_size", param.getPageSize());
        // The enum translates the sort code. has_coupon is "true" only when couponFlag is 1;
        // otherwise the key holds null.
        params.put("sort", CommoditySortTypeEnum.getTypeByCode(param.getSortType()));
        params.put("has_coupon", Objects.equals(param.getCouponFlag(), 1) ? "true" : null);
        params.put("start_price", param.getPriceLowerLimit());
        params.put("end_price", param.getPriceUpperLimit());
        JsonNode root = query(commodityInfoProperties.getWySearchUrl(), params);
        if (Objects.isNull(root)) {
            return null;
        }
        return WySearchResultDTO.builder()
                .searchType(root.path("search_type").asText("1"))
                .msg(root.path("msg").asText(null))
                .commodityList(readList(root.path("data")))
                .build();
    }

    @Override
    public List<WySearchCommodityInfoDTO> guessLike(GuessCommodityQueryParam param) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", param.getUserId());
        params.put("device_value", param.getDevcId());
        params.put("page_no", param.getPageNum());
        params.put("page_size", param.getPageSize());
        JsonNode root = query(commodityInfoProperties.getWyGuessUrl(), params);
        // A failed call gives an empty, modifiable list rather than null.
        return Objects.isNull(root) ? new ArrayList<>() : readList(root.path("data"));
    }

    @Override
    public WyCommissionDataDTO getCommissionInfo(Long commodityId) {
        Map<String, Object> params = new HashMap<>();
        params.put("num_iid", commodityId);
        JsonNode root = query(commodityInfoProperties.getWyCommissionUrl(), params);
        // Missing or JSON-null data is treated as no commission info.
        if (Objects.isNull(root) || root.path("data").isMissingNode() || root.path("data").isNull()) {
            return null;
        }
        try {
            // Binding errors are logged and become null, the same as a failed call.
            return MAPPER.treeToValue(root.path("data"), WyCommissionDataDTO.class);
        } catch (Exception e) {
            log.error("解析维易高佣转链结果失败, 商品id: {}", commodityId, e);
            return null;
        }
    }

    private JsonNode query(String url, Map<String, Object> params) {
        try {
            // Any parse or transport exception is caught below and becomes null.
            JsonNode root = MAPPER.readTree(queryWithRetryService.doGetWithRetry(url, params));
            // A missing error field reads as empty text, which is not "0" and so counts as
            // failure.
            if (!"0".equals(root.path("error").asText())) {
                log.warn("维易接口返回失败, url: {}, 参数: {}, 结果: {}", url, params, root);
                return null;
            }
            return root;
        } catch (Exception e) {
            log.error("调用维易接口失败, url: {}, 参数: {}", url, params, e);
            return null;
        }
    }

    private List<WySearchCommodityInfoDTO> readList(JsonNode data) {
        List<WySearchCommodityInfoDTO> list = new ArrayList<>();
        if (Objects.isNull(data) || !data.isArray()) {
            return list;
        }
        try {
            // The whole array is bound in one step, so a single malformed element discards every
            // item and leaves the list empty.
            list.addAll(Arrays.asList(MAPPER.treeToValue(data, WySearchCommodityInfoDTO[].class)));
        } catch (Exception e) {
            log.error("解析维易商品列表失败", e);
        }
        return list;
    }

}
