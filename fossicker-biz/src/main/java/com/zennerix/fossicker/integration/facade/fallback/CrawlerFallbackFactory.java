/*
 * Supplies the fallback for failed CrawlerFeignService calls. create receives the failure cause,
 * and each method of the returned anonymous implementation logs it at error level and returns
 * null. CrawlerIntegrationService checks for null, so a failed call becomes a null result, and
 * getDetailList logs a second error line of its own.
 */
package com.zennerix.fossicker.integration.facade.fallback;

import com.zennerix.fossicker.integration.dto.CommodityDetailIntegrationDTO;
import com.zennerix.fossicker.integration.dto.CommodityImageIntegrationDTO;
import com.zennerix.fossicker.integration.facade.CrawlerFeignService;
import com.zennerix.fossicker.vo.ResponseJson;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CrawlerFallbackFactory implements FallbackFactory<CrawlerFeignService> {

    private final static Logger log = LoggerFactory.getLogger(CrawlerFallbackFactory.class);

    @Override
    public CrawlerFeignService create(Throwable throwable) {

        return new CrawlerFeignService() {
            @Override
            public ResponseJson<CommodityDetailIntegrationDTO> getGoodsInfo(Long goodsId) {
                log.error(throwable.getMessage(), throwable);
                // Returning null rather than a response object makes getCommodityDetail take its
                // null branch.
                return null;
            }

            @Override
            public ResponseJson<List<CommodityImageIntegrationDTO>> getGoodsDetail(Long goodsId) {
                log.error(throwable.getMessage(), throwable);
                return null;
            }
        };
    }
}
