/*
 * Supplies the substitute AdvertPlaceFeignService used when a call to checkAndsendOrderToBxmAdvert
 * fails: create receives the cause, and the returned object logs it with its stack trace and
 * answers ResponseJson.badReqeuset() instead of throwing.
 */
package com.zennerix.fossicker.integration.commodity.facade.fallback;

import com.zennerix.fossicker.integration.commodity.facade.AdvertPlaceFeignService;
import com.zennerix.fossicker.vo.ResponseJson;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AdvertPlaceFallbackFactory implements FallbackFactory<AdvertPlaceFeignService> {
    private static final Logger log = LoggerFactory.getLogger(AdvertPlaceFallbackFactory.class);
    @Override
    public AdvertPlaceFeignService create(Throwable throwable) {
        return new AdvertPlaceFeignService() {
            @Override
            public ResponseJson checkAndsendOrderToBxmAdvert(Long orderId, String pid) {
                log.error(throwable.getMessage(),throwable);
                return ResponseJson.badReqeuset();
            }
        };
    }
}
