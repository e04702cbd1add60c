/*
 * Fetches one goods detail from a remote detail API through the retrying GET service and maps its
 * data object onto the shared goods detail DTO. Credentials, version and URL come from the
 * configuration properties. A non-zero code, missing data, or any exception during the call or the
 * mapping is logged and results in null, so callers see null for every failure.
 */
package com.zennerix.fossicker.commodity.service.externel.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import com.zennerix.fossicker.commodity.model.dto.DtkCommodityDetailDataDTO;
import com.zennerix.fossicker.commodity.service.externel.DtkCommodityService;
import com.zennerix.fossicker.commodity.service.externel.QueryWithRetryService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 大淘客开放平台：商品详情
 * 返回格式 {"code":0,"msg":"成功","data":{...}}，code 非 0 为失败
 */
@Service
public class DtkCommodityServiceImpl implements DtkCommodityService {

    private static final Logger log = LoggerFactory.getLogger(DtkCommodityServiceImpl.class);

    @Autowired
    private QueryWithRetryService queryWithRetryService;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Override
    public CommodityDetailDTO getCommodityDetail(Long goodId) {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", commodityInfoProperties.getDtkCommodityAppKey());
        params.put("version", commodityInfoProperties.getDtkCommodityVersion());
        params.put("goodsId", goodId);
        try {
            // A null body makes root null, and the dereference that follows throws into the catch
            // below.
            JSONObject root = JSON.parseObject(queryWithRetryService.doGetWithRetry(commodityInfoProperties.getDtkCommodityDetailUrl(), params));
            if (!Objects.equals(root.getInteger("code"), 0) || Objects.isNull(root.getJSONObject("data"))) {
                log.warn("大淘客商品详情查询失败, 商品id: {}, 结果: {}", goodId, root);
                return null;
            }
            // toJavaObject binds data fields to the DTO by name; fields that do not match are left
            // unset.
            DtkCommodityDetailDataDTO data = root.getJSONObject("data").toJavaObject(DtkCommodityDetailDataDTO.class);
            CommodityDetailDTO detail = new CommodityDetailDTO();
            detail.setGoodsId(goodId);
            detail.setCommodityTitle(data.getTitle());
            detail.setReservePrice(data.getOriginalPrice());
            detail.setShopType(data.getShopType());
            detail.setSalesNum(data.getMonthSales());
            detail.setRecommendContent(data.getDesc());
            detail.setMainPic(data.getMainPic());
            detail.setShopName(data.getShopName());
            // Objects.toString with a null default keeps an absent score null instead of turning
            // it into the text "null".
            detail.setCommodityScore(Objects.toString(data.getDescScore(), null));
            detail.setSellerScore(Objects.toString(data.getServiceScore(), null));
            detail.setLogisticsScore(Objects.toString(data.getShipScore(), null));
            // Every detail built here has source 2 and valid status 1.
            detail.setSource((byte) 2);
            detail.setValidStatus(1);
            return detail;
        } catch (Exception e) {
            log.error("调用大淘客商品详情失败, 商品id: {}", goodId, e);
            return null;
        }
    }
}
