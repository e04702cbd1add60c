/*
 * Runs the advert filters over a list for one request: default filters first, then those
 * registered for the request's position, stopping at the first filter that returns false. At
 * startup Spring hands in the application context. Each AdvertisementFilter bean whose target
 * class carries AdverFilter is sorted into the default list or the per-position map. The filters
 * edit the caller's list in place and share one AdvertisementFilterParam, so a user lookup made by
 * one filter is reused by the next.
 */
package com.zennerix.fossicker.activity.service.advert.impl;

import com.zennerix.fossicker.activity.model.dto.AdvertDto;
import com.zennerix.fossicker.activity.model.enums.AdvertPositionEnum;
import com.zennerix.fossicker.activity.model.param.AdvertParam;
import com.zennerix.fossicker.activity.service.advert.AdvertisementFilter;
import com.zennerix.fossicker.activity.service.advert.AdvertisementFilterChainService;
import com.zennerix.fossicker.activity.service.advert.annotation.AdverFilter;
import com.zennerix.fossicker.activity.service.advert.bo.AdvertisementFilterParam;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class AdvertFilterChainServiceImpl implements ApplicationContextAware, AdvertisementFilterChainService {

    /**
     * Filters per position; filled only during setApplicationContext and read by filter.
     */
    private Map<AdvertPositionEnum, List<AdvertisementFilter>> advertisements = Maps.newHashMap();

    /**
     * Filters whose AdverFilter value is empty; they run for every position.
     */
    private List<AdvertisementFilter> defaultFilters = Lists.newArrayList();

    @Resource
    private UserInfoFacadeService userInfoFacadeService;

    @Override
    public void filter(List<AdvertDto> advertDtos, AdvertParam advertParam) {
        // Null or empty lists return before any filter runs or any user is looked up.
        if (CollectionUtils.isEmpty(advertDtos)) {
            return;
        }
        // advertParam must be non-null here. The lookup service is passed so the param can load
        // the user lazily.
        AdvertisementFilterParam param = AdvertisementFilterParam.builder().
                advertParam(advertParam).userInfoFacadeService(userInfoFacadeService).position(advertParam.getPosition())
                .build();
        if (null != this.defaultFilters) {
            for (AdvertisementFilter advertisementFilter : this.defaultFilters) {
                if (!advertisementFilter.filter(advertDtos, param)) {
                    return;
                }
            }
        }
        // When the position maps to no registered list, only the default filters run.
        List<AdvertisementFilter> advertisementFilters = this.advertisements.get(AdvertPositionEnum.getByPosition(param.getPosition()));
        if (null != advertisementFilters) {
            for (AdvertisementFilter advertisementFilter : advertisementFilters) {
                if (!advertisementFilter.filter(advertDtos, param)) {
                    return;
                }
            }
        }
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        final Collection<AdvertisementFilter> advertisementFilterMap = applicationContext.getBeansOfType(AdvertisementFilter.class).values();
        advertisementFilterMap.forEach(filter -> {
            // AopUtils.getTargetClass unwraps proxies so the annotation on the real class is
            // found. Beans without the annotation are not registered.
            AdverFilter adverFilter = AnnotationUtils.getAnnotation(AopUtils.getTargetClass(filter), AdverFilter.class);
            if (null != adverFilter) {
                addFilter(adverFilter.value(), filter);
            }
        });
    }

    private void addFilter(AdvertPositionEnum[] positions, AdvertisementFilter filter) {
        // An empty array registers the filter as a default, and the loop below then does nothing.
        if (null == positions || positions.length == 0) {
            this.defaultFilters.add(filter);
        }
        // A filter listed for several positions is added to the list of each one.
        for (AdvertPositionEnum position : positions) {
            List<AdvertisementFilter> advertisementFilters = this.advertisements.get(position);
            if (null == advertisementFilters) {
                advertisementFilters = Lists.newArrayList();
                this.advertisements.put(position, advertisementFilters);
            }
            advertisementFilters.add(filter);
        }
    }

}
