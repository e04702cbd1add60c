/*
 * Declares the Feign client for the commodity info endpoints of fossicker-commodity, covering the
 * daily picks default item, the activity link lookup and word creation. Every reply is wrapped in
 * ResponseJson, and CommodityInfoFallbackFactory covers failed calls.
 */
package com.zennerix.fossicker.integration.commodity.facade;

import com.zennerix.fossicker.integration.commodity.facade.fallback.CommodityInfoFallbackFactory;
import com.zennerix.fossicker.vo.ResponseJson;
import com.taobao.api.response.TbkActivitylinkGetResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * getTaoBaoUnion returns the SDK type TbkActivitylinkGetResponse as its payload, so this client
 * depends on that library.
 */
@FeignClient(value = "fossicker-commodity",fallbackFactory = CommodityInfoFallbackFactory.class,primary = false)
public interface CommodityInfoFeignService {

    /**
     * 获取每日精选默认商品编号
     * @param userId
     * @return
     */
    @GetMapping("facade/commodity/info/getWellChoseFirstCommodityId")
    ResponseJson<Long> getWellChoseFirstCommodityId(@RequestParam("userId") Long userId);


    /**
     * 获取淘宝调单接口
     * @param adzoneId
     * @param relationId
     * @param promotionSceneId
     * @return
     */
    @GetMapping("facade/commodity/info/getTaoBaoUnion")
    ResponseJson<TbkActivitylinkGetResponse> getTaoBaoUnion(@RequestParam("adzoneId") Long adzoneId,@RequestParam("relationId") String relationId,@RequestParam("promotionSceneId") Long promotionSceneId);


    /**
     * Sends url, logUrl and text as three query parameters and returns the created string as the
     * ResponseJson payload.
     */
    @GetMapping("facade/commodity/info/createTaoWord")
    ResponseJson<String> createTaoWord(@RequestParam("url")String url,@RequestParam("logUrl") String logUrl,@RequestParam("text") String text);
}
