/*
 * Declares the Feign client for the gold-coin endpoints of fossicker-commodity: reading the browse
 * gold total, adding limit times for a user, and checking whether a goods item is a gold item for
 * that user. CommodityGoldFallbackFactory answers when a call fails.
 */
package com.zennerix.fossicker.integration.commodity.facade;

import com.zennerix.fossicker.integration.commodity.facade.fallback.CommodityGoldFallbackFactory;
import com.zennerix.fossicker.vo.ResponseJson;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * getBrowseGoldNum takes no arguments, so its request carries no query parameters.
 */
@FeignClient(value = "fossicker-commodity",fallbackFactory = CommodityGoldFallbackFactory.class,primary = false)
public interface CommodityGoldFeignService {

    /**
     * 获取金币总数
     * @return
     */
    @GetMapping("facade/commodity//gold/getBrowseGoldNum")
    ResponseJson<Integer> getBrowseGoldNum();

    /**
     * 增加次数
     * @param userId
     * @return
     */
    @GetMapping("facade/commodity//gold/addLimitTimesByDoubleGold")
    ResponseJson addLimitTimesByDoubleGold(@RequestParam("userId") Long userId);

    /**
     * 判断当前的商品是否是金币商品
     * @param goodsId
     * @param userId
     * @return
     */
    @GetMapping("facade/commodity//gold/isAvailableGold")
    ResponseJson<Boolean>  isAvailableGold(@RequestParam("goodsId") Long goodsId, @RequestParam("userId") Long userId);

}
