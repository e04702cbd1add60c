/*
 * One step in the advert filter chain; a step returning false stops the chain from running any
 * later step.
 */
package com.zennerix.fossicker.activity.service.advert;

import com.zennerix.fossicker.activity.model.dto.AdvertDto;
import com.zennerix.fossicker.activity.service.advert.bo.AdvertisementFilterParam;

import java.util.List;

/**
 * 广告过滤器
 */
public interface AdvertisementFilter {

    boolean filter(List<AdvertDto> advertDtos, AdvertisementFilterParam param);

}
