/*
 * Calls the configured order-list and order-detail endpoints for delivery orders. Both public
 * methods collect parameters in a TreeMap and pass them to request, which adds site_id, signs the
 * sorted pairs, sends the GET and returns the parsed body only when status is 1. Every failure
 * reaches callers as an empty list from queryList or as null from getMeituanOrderDetailInfo.
 */
package com.zennerix.fossicker.order.service.impl.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.component.httpclient.service.OKHttpService;
import com.zennerix.fossicker.order.config.DuoMaiMeituanProperties;
import com.zennerix.fossicker.order.model.dto.MeituanOrderDetailInfo;
import com.zennerix.fossicker.order.model.dto.MeituanOrderInfo;
import com.zennerix.fossicker.order.model.param.QueryMeituanOrderListParam;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * 多麦联盟美团外卖订单接口：订单列表与订单详情。
 * 请求为GET，参数按名排序后拼接密钥做md5签名（sign）；返回 {"status":1,"data":...}，status非1为失败
 */
@Service
public class MeituanOrderApiService {

    private static final Logger log = LoggerFactory.getLogger(MeituanOrderApiService.class);

    @Autowired
    private DuoMaiMeituanProperties duoMaiMeituanProperties;

    @Autowired
    private OKHttpService okHttpService;

    /**
     * 查询订单列表，没有数据或失败时返回空列表
     */
    public List<MeituanOrderInfo> queryList(QueryMeituanOrderListParam param) {
        // A TreeMap keeps keys sorted by name, and the signature built in request depends on that
        // order.
        Map<String, String> params = new TreeMap<>();
        // Blank filters are left out entirely, so they are neither sent nor signed.
        putIfNotBlank(params, "time_from", param.getTimeFrom());
        putIfNotBlank(params, "time_to", param.getTimeTo());
        putIfNotBlank(params, "charge_from", param.getChargeFrom());
        putIfNotBlank(params, "charge_to", param.getChargeTo());
        putIfNotBlank(params, "limit", param.getLimit());
        putIfNotBlank(params, "format", param.getFormat());
        JSONObject result = request(duoMaiMeituanProperties.getOrderListUrl(), params);
        if (Objects.isNull(result) || Objects.isNull(result.getJSONArray("data"))) {
            return Collections.emptyList();
        }
        return result.getJSONArray("data").toJavaList(MeituanOrderInfo.class);
    }

    /**
     * 查询订单详情，失败时返回null
     */
    public MeituanOrderDetailInfo getMeituanOrderDetailInfo(String orderSn) {
        Map<String, String> params = new TreeMap<>();
        params.put("order_sn", orderSn);
        // Here format comes from configuration, while queryList takes it from the caller's
        // parameter.
        params.put("format", duoMaiMeituanProperties.getFormat());
        JSONObject result = request(duoMaiMeituanProperties.getOrderDetailUrl(), params);
        if (Objects.isNull(result) || Objects.isNull(result.getJSONObject("data"))) {
            return null;
        }
        return result.getJSONObject("data").toJavaObject(MeituanOrderDetailInfo.class);
    }

    private JSONObject request(String url, Map<String, String> params) {
        // request changes the caller's map. site_id is added before signing, while sign is added
        // after, so sign is not part of the signed text. With format=json, order_sn=A1 and
        // site_id=S, the string formatjsonorder_snA1site_idS plus the app key is hashed with MD5
        // and upper-cased.
        params.put("site_id", duoMaiMeituanProperties.getSiteId());
        StringBuilder toSign = new StringBuilder();
        params.forEach((k, v) -> toSign.append(k).append(v));
        toSign.append(duoMaiMeituanProperties.getAppKey());
        params.put("sign", DigestUtils.md5Hex(toSign.toString()).toUpperCase());
        try {
            String body = okHttpService.get(url, params);
            log.info("多麦接口: {} 参数: {} 返回: {}", url, params, body);
            JSONObject result = JSON.parseObject(body);
            // A missing status or any value other than 1 is a failure; the parameters logged above
            // include the computed sign.
            if (Objects.isNull(result) || !Objects.equals(result.getInteger("status"), 1)) {
                log.warn("多麦接口: {} 返回失败: {}", url, body);
                return null;
            }
            return result;
        } catch (Exception e) {
            log.error("多麦接口: {} 请求失败 参数: {}", url, params, e);
            return null;
        }
    }

    private void putIfNotBlank(Map<String, String> params, String key, String value) {
        if (StringUtils.isNotBlank(value)) {
            params.put(key, value);
        }
    }
}
