/*
 * Runs the advert filters for a request's position over a list, changing that list in place
 * instead of returning one.
 */
package com.zennerix.fossicker.activity.service.advert;

import com.zennerix.fossicker.activity.model.dto.AdvertDto;
import com.zennerix.fossicker.activity.model.param.AdvertParam;

import java.util.List;

/**
 * 广告过滤链
 */
public interface AdvertisementFilterChainService {

    void filter(List<AdvertDto> advertDtos, AdvertParam advertParam);
}
