package com.zennerix.fossicker.integration.commodity.facade;

import com.zennerix.fossicker.integration.commodity.facade.fallback.AdvertPlaceFallbackFactory;
import com.zennerix.fossicker.vo.ResponseJson;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 广告投放服务
 **/
@FeignClient(value = "fossicker-commodity",fallbackFactory = AdvertPlaceFallbackFactory.class,primary = false)
public interface AdvertPlaceFeignService {

    /**
     * 判断订单是否已经发往非返，并且订单为已结算，则发往非返
     *
     * @param orderId 订单ID
     * @param pid     广告位ID
     */
    @GetMapping("facade/commodity/advertPlace/checkAndsendOrderToBxmAdvert")
    ResponseJson checkAndsendOrderToBxmAdvert(@RequestParam("orderId") Long orderId, @RequestParam("pid")String pid);
}
