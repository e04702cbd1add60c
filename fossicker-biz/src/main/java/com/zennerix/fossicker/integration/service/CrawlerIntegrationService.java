/*
 * Wraps CrawlerFeignService so callers get plain payloads. Each method calls the client with a
 * goods id, returns the result on success and returns null otherwise. The client is injected
 * through the constructor and held in a final field.
 */
package com.zennerix.fossicker.integration.service;

import com.zennerix.fossicker.integration.dto.CommodityDetailIntegrationDTO;
import com.zennerix.fossicker.integration.dto.CommodityImageIntegrationDTO;
import com.zennerix.fossicker.integration.facade.CrawlerFeignService;
import com.zennerix.fossicker.vo.ResponseJson;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CrawlerIntegrationService {

    private static final Logger log = LoggerFactory.getLogger(CrawlerIntegrationService.class);

    private final CrawlerFeignService crawlerFeignService;

    @Autowired
    public CrawlerIntegrationService(CrawlerFeignService crawlerFeignService) {
        this.crawlerFeignService = crawlerFeignService;
    }

    /**
     * 调接口获取淘宝商品详情
     * @param goodsId 商品id
     * @return 商品信息dto
     */
    public CommodityDetailIntegrationDTO getCommodityDetail(Long goodsId) {
        ResponseJson<CommodityDetailIntegrationDTO> responseJson = crawlerFeignService.getGoodsInfo(goodsId);
        // Null is returned when the response is missing, unsuccessful or has no result, which
        // includes the fallback's null response; this path logs nothing.
        if (responseJson != null && responseJson.success() && responseJson.getResult() != null) {
            return responseJson.getResult();
        }else {
            return null;
        }
    }


    public List<CommodityImageIntegrationDTO> getDetailList(Long goodsId){
        ResponseJson<List<CommodityImageIntegrationDTO>> result = crawlerFeignService.getGoodsDetail(goodsId);
        // A successful response with a null result is returned as null without logging; only a
        // missing or failed response reaches the error log.
        if (Objects.nonNull(result) && result.success()){
            return result.getResult();
        }
        log.error("查询商品图文详情失败,商品id:{}",goodsId);
        return null;
    }
}
