/*
 * Declares an OpenFeign client for manager-service with two GET calls keyed by a numeric goods id:
 * one fetches goods info and one fetches a list of detail images. Failed calls go to
 * CrawlerFallbackFactory, whose fallbacks return null, so callers must check for null.
 */
package com.zennerix.fossicker.integration.facade;

import com.zennerix.fossicker.integration.dto.CommodityDetailIntegrationDTO;
import com.zennerix.fossicker.integration.dto.CommodityImageIntegrationDTO;
import com.zennerix.fossicker.integration.facade.fallback.CrawlerFallbackFactory;
import com.zennerix.fossicker.vo.ResponseJson;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient(value = "manager-service", fallbackFactory = CrawlerFallbackFactory.class, primary = false)
public interface CrawlerFeignService {


    /**
     * The goodsId fills the path segment, so 42 becomes /taobao/goods/42.
     */
    @RequestMapping(value = "/taobao/goods/{goodsId}", method = RequestMethod.GET)
    ResponseJson<CommodityDetailIntegrationDTO> getGoodsInfo(@PathVariable(value = "goodsId") Long goodsId);


    /**
     * Same id binding as above, under the detail path, so 42 becomes /taobao/goods/detail/42.
     */
    @RequestMapping(value = "/taobao/goods/detail/{goodsId}", method = RequestMethod.GET)
    ResponseJson<List<CommodityImageIntegrationDTO>> getGoodsDetail(@PathVariable(value = "goodsId") Long goodsId);
}
