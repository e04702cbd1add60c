/*
 * Returns the category label tree for an entry type, reading a Redis cache first and falling back
 * to the configured super category API. Only responses with code 0 are cached, for one hour under
 * a key per label, so failures are retried on the next call.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.model.dto.NomalGoodsLabelDTO;
import com.zennerix.fossicker.commodity.model.dto.SubCategorysForNomalLabelDTO;
import com.zennerix.fossicker.commodity.service.CommodityGoodsLabelService;
import com.zennerix.fossicker.commodity.service.externel.QueryWithRetryService;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 商品分类标签：取大淘客超级分类，按入口类型缓存一小时
 */
@Service
public class CommodityGoodsLabelServiceImpl implements CommodityGoodsLabelService {

    private static final Logger log = LoggerFactory.getLogger(CommodityGoodsLabelServiceImpl.class);

    private static final long CACHE_SECONDS = 3600L;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Autowired
    private QueryWithRetryService queryWithRetryService;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    /**
     * @param label 入口类型 HOMEPAGE 首页 / SUPERENTER 超级入口
     */
    @Override
    public NomalGoodsLabelDTO getNomalLabel(String label) {
        // A null label is appended as an empty string, so it shares the cache entry with an empty
        // label.
        KeyGenerator key = CommodityRedisKeyConstants.COMMDITY_GOODS_LABEL_CONTANS.copy().appendKey(StringUtils.defaultString(label));
        String cache = redisStringAdapter.get(key, String.class);
        // A blank cached value counts as a miss.
        if (StringUtils.isNotBlank(cache)) {
            return JSON.parseObject(cache, NomalGoodsLabelDTO.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", commodityInfoProperties.getDtkCommodityAppKey());
        params.put("version", commodityInfoProperties.getDtkCommodityVersion());
        NomalGoodsLabelDTO result = new NomalGoodsLabelDTO();
        // The type is set before the request so every return path, including failures, carries the
        // requested label.
        result.setType(label);
        try {
            JSONObject root = JSON.parseObject(queryWithRetryService.doGetWithRetry(commodityInfoProperties.getDtkSuperCategoryUrl(), params));
            // Any code other than 0 returns the result with only its type and writes no cache
            // entry.
            if (!Objects.equals(root.getInteger("code"), 0)) {
                log.warn("大淘客超级分类查询失败: {}", root);
                return result;
            }
            List<SubCategorysForNomalLabelDTO> categorys = JSON.parseArray(root.getString("data"), SubCategorysForNomalLabelDTO.class);
            result.setCategorys(categorys);
            // 3600 seconds is one hour; the whole DTO, type included, is cached as JSON.
            redisStringAdapter.set(key, JSON.toJSONString(result), CACHE_SECONDS);
        } catch (Exception e) {
            // Errors from the request or from parsing are logged and yield the uncached type-only
            // result.
            log.error("调用大淘客超级分类失败", e);
        }
        return result;
    }
}
