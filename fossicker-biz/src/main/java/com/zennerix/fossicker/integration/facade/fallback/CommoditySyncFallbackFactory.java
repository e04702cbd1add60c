/*
 * Supplies the fallback used when a CommoditySyncFeignService call fails. Feign passes the failure
 * cause to create, and the returned implementation logs that cause at error level. It then answers
 * with ResponseJson.ok wrapping an empty CommodityCouponInfoDTO, so callers get a non-null
 * response rather than null.
 */
package com.zennerix.fossicker.integration.facade.fallback;

import com.zennerix.fossicker.integration.dto.CommodityCouponInfoDTO;
import com.zennerix.fossicker.integration.facade.CommoditySyncFeignService;
import com.zennerix.fossicker.vo.ResponseJson;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CommoditySyncFallbackFactory implements FallbackFactory<CommoditySyncFeignService> {

    private final static Logger log = LoggerFactory.getLogger(CommoditySyncFallbackFactory.class);


    @Override
    public CommoditySyncFeignService create(Throwable throwable) {
        return new CommoditySyncFeignService() {
            @Override
            public ResponseJson<CommodityCouponInfoDTO> getCouponInfo(String goodsId, Byte sourceFrom) {
                log.error(throwable.getMessage(), throwable);
                // The empty DTO has no fields filled, so callers receive a blank coupon object
                // instead of null.
                return ResponseJson.ok(new CommodityCouponInfoDTO());
            }
        };
    }
}
