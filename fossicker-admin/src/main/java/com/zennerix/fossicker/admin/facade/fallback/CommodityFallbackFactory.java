/*
 * Supplies the CommodityFeignService used in place of the remote one when a goods lookup on
 * fossicker-biz fails. Each method logs the cause with its stack trace and returns a successful
 * envelope holding empty data. The envelope alone therefore does not tell a caller that the lookup
 * failed.
 */
package com.zennerix.fossicker.admin.facade.fallback;

import com.zennerix.fossicker.admin.dto.CommodityOriginalInfoDTO;
import com.zennerix.fossicker.admin.facade.CommodityFeignService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.google.common.collect.Lists;

import feign.hystrix.FallbackFactory;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * 商品信息获取接口熔断降级
 */
@Slf4j
@Component
public class CommodityFallbackFactory implements FallbackFactory<CommodityFeignService> {
    @Override
    public CommodityFeignService create(Throwable cause) {
        return new CommodityFeignService() {
            @Override
            public ResponseJson<CommodityOriginalInfoDTO> getCommodity(String goodsId) {
                log.error(cause.getMessage(), cause);
                // Returns a DTO built with no fields set rather than null, so callers reading its
                // getters get nulls instead of failing on the DTO itself.
                return ResponseJson.ok(CommodityOriginalInfoDTO.builder().build());
            }

            @Override
            public ResponseJson<List<CommodityOriginalInfoDTO>> getCommodityList(String goodsIdArray) {
                log.error(cause.getMessage(), cause);
                // Returns an empty list, so a batch lookup for, say, three ids yields zero
                // entries, and a loop over the result runs zero times.
                return ResponseJson.ok(Lists.newArrayList());
            }
        };
    }
}
