/*
 * Decides a goods item's Double 11 label code from the configured activity window and reads
 * operator-set labels from Redis. The window bounds are parsed from configuration on every call. A
 * missing or unparsable bound means no Double 11 label at all.
 */
package com.zennerix.fossicker.commodity.service.strategy.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.model.constant.CommodityRedisKey;
import com.zennerix.fossicker.commodity.service.strategy.CommodityLabelService;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 商品标签：双十一标签 0 不显示 1 双十一预售 2 双十一
 */
@Service
public class CommodityLabelServiceImpl implements CommodityLabelService {

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    /**
     * 双十一活动期间的商品打双十一标签，活动开始前降价的商品打预售标签
     */
    @Override
    public List<String> goodsLabel(boolean priceDrops, double amount, Long comission) {
        List<String> labels = new ArrayList<>();
        Date start = parse(commodityInfoProperties.getStartTimeForDouble11());
        Date end = parse(commodityInfoProperties.getEndTimeForDouble11());
        if (Objects.isNull(start) || Objects.isNull(end)) {
            return labels;
        }
        Date now = new Date();
        // Inside [start, end) the label is "2"; before start only a price drop gives "1"; at or
        // after end the list is empty.
        if (!now.before(start) && now.before(end)) {
            labels.add("2");
        } else if (now.before(start) && priceDrops) {
            labels.add("1");
        }
        return labels;
    }

    /**
     * 运营为商品配置的标签(redis commodity:cache:label:{商品id}，json数组)
     */
    @Override
    public List<String> labelTypeFromRedis(Long labelCode) {
        String labels = redisStringAdapter.get(CommodityRedisKey.GOODS_LABEL_TYPE.copy().appendKey(labelCode), String.class);
        // A blank or missing value gives an empty list; otherwise the stored JSON array is parsed
        // as strings.
        return StringUtils.isBlank(labels) ? new ArrayList<>() : JSON.parseArray(labels, String.class);
    }

    private Date parse(String date) {
        try {
            // The full timestamp pattern is tried before the date-only one; blank input or any
            // parse error yields null instead of an exception.
            return StringUtils.isBlank(date) ? null : DateUtils.parseDate(date, DATE_PATTERNS);
        } catch (Exception e) {
            return null;
        }
    }
}
