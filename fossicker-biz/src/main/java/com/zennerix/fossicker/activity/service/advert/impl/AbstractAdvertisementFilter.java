/*
 * Routes the filter-chain call straight to doFilter, which subclasses implement to remove adverts
 * from the shared list in place.
 */
package com.zennerix.fossicker.activity.service.advert.impl;

import com.zennerix.fossicker.activity.model.dto.AdvertDto;
import com.zennerix.fossicker.activity.service.advert.AdvertisementFilter;
import com.zennerix.fossicker.activity.service.advert.bo.AdvertisementFilterParam;

import java.util.List;

/**
 * 广告过滤器基类
 */
public abstract class AbstractAdvertisementFilter implements AdvertisementFilter {

    @Override
    public boolean filter(List<AdvertDto> advertDtos, AdvertisementFilterParam param) {
        // The boolean passes through unchanged, so only the subclass decides whether the chain
        // stops.
        return doFilter(advertDtos, param);
    }

    /**
     * 在列表上就地删除不可见的广告
     *
     * @return false 时不再执行后面的过滤器
     */
    protected abstract boolean doFilter(List<AdvertDto> advertDtos, AdvertisementFilterParam param);
}
