/*
 * Wraps two remote calls, a commission-and-coupon lookup and a single-goods detail lookup. Both go
 * through the shared private query, which performs a retrying GET and unwraps the data object.
 * Success means code equals 1; any other code, or an exception, is logged with URL and parameters
 * and returns null. Each public method then maps the data object and passes null through.
 */
package com.zennerix.fossicker.commodity.service.externel.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.model.dto.HdkCommissionDataDTO;
import com.zennerix.fossicker.commodity.service.externel.HdkCommodityService;
import com.zennerix.fossicker.commodity.service.externel.QueryWithRetryService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 好单库：高佣转链(ratesurl)与单品详情
 * 返回格式 {"code":1,"msg":"SUCCESS","data":{...}}，code 非 1 为失败
 */
@Service
public class HdkCommodityServiceImpl implements HdkCommodityService {

    private static final Logger log = LoggerFactory.getLogger(HdkCommodityServiceImpl.class);

    @Autowired
    private QueryWithRetryService queryWithRetryService;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Override
    public HdkCommissionDataDTO getCommissionAndCoupon(Long comissonId, String siteId) {
        Map<String, Object> params = new HashMap<>();
        // The api key and pid come from configuration, while site_id is the caller's value.
        params.put("apikey", commodityInfoProperties.getHdkCommodityAppKey());
        params.put("itemid", comissonId);
        params.put("pid", commodityInfoProperties.getHdkCommodityPid());
        params.put("site_id", siteId);
        JSONObject data = query(commodityInfoProperties.getHdkCommodityUrl(), params);
        return Objects.isNull(data) ? null : data.toJavaObject(HdkCommissionDataDTO.class);
    }

    /**
     * @return 券后价
     */
    @Override
    public Double getPriceInfo(Long priceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("apikey", commodityInfoProperties.getHdkCommodityAppKey());
        params.put("itemid", priceId);
        JSONObject data = query(commodityInfoProperties.getHdkCommodityDetailUrl(), params);
        // itemendprice is read as a Double; a missing field gives null, the same as a failed call.
        return Objects.isNull(data) ? null : data.getDouble("itemendprice");
    }

    private JSONObject query(String url, Map<String, Object> params) {
        try {
            JSONObject root = JSON.parseObject(queryWithRetryService.doGetWithRetry(url, params));
            // Unlike the other remote APIs in this module, success here is code 1. A missing code
            // gives null and is treated as failure.
            if (!Objects.equals(root.getInteger("code"), 1)) {
                log.warn("好单库接口返回失败, url: {}, 参数: {}, 结果: {}", url, params, root);
                return null;
            }
            // The result can still be null when code is 1 but data is absent; both public methods
            // treat that as failure.
            return root.getJSONObject("data");
        } catch (Exception e) {
            log.error("调用好单库接口失败, url: {}, 参数: {}", url, params, e);
            return null;
        }
    }
}
