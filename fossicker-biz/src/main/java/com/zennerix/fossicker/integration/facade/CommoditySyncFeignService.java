/*
 * Declares an OpenFeign client for the fossicker-sync service with one GET call that looks up
 * coupon info by goods id and source. When a call fails, Feign builds a fallback from
 * CommoditySyncFallbackFactory instead of passing the error on.
 */
package com.zennerix.fossicker.integration.facade;

import com.zennerix.fossicker.integration.dto.CommodityCouponInfoDTO;
import com.zennerix.fossicker.integration.facade.fallback.CommoditySyncFallbackFactory;
import com.zennerix.fossicker.vo.ResponseJson;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * primary = false stops the generated proxy from being marked as the primary bean of this
 * interface type.
 */
@FeignClient(value = "fossicker-sync", fallbackFactory = CommoditySyncFallbackFactory.class, primary = false)
public interface CommoditySyncFeignService {
    /**
     * 查询优惠券信息
     *
     * @param goodsId    商品id
     * @param sourceFrom 商品来源
     * @return 优惠券信息
     */
    @GetMapping("facade/sync/commodity/coupon/info")
    ResponseJson<CommodityCouponInfoDTO> getCouponInfo(@RequestParam("goodsId") String goodsId,
                                                       @RequestParam("sourceFrom") Byte sourceFrom);
}
