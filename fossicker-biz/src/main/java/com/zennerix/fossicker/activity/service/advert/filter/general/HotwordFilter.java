/*
 * A filter step that only logs the request and the advert list at debug level, leaving the list
 * unchanged.
 */
package com.zennerix.fossicker.activity.service.advert.filter.general;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.model.dto.AdvertDto;
import com.zennerix.fossicker.activity.service.advert.bo.AdvertisementFilterParam;
import com.zennerix.fossicker.activity.service.advert.impl.AbstractAdvertisementFilter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 热词过滤
 **/
public class HotwordFilter extends AbstractAdvertisementFilter {

    private static final Logger log = LoggerFactory.getLogger(HotwordFilter.class);

    private String searchSeq = "?";

    @Override
    protected boolean doFilter(List<AdvertDto> advertDtos, AdvertisementFilterParam param) {
        // JSON.toJSONString is evaluated before the call, so the list is serialised even when
        // debug logging is off.
        log.debug("对热词进行转码处理，请求参数：{}，广告列表：{}", param, JSON.toJSONString(advertDtos));

        // Returns true in every case.
        return true;
    }
}
