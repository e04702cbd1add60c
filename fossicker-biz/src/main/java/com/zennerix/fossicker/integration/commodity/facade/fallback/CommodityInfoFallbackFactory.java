/*
 * Builds the replacement CommodityInfoFeignService used when a commodity info call fails. create
 * receives the cause, and each of the three methods logs it at error level with its stack trace,
 * then returns ResponseJson.badReqeuset() so the caller gets a response instead of an exception.
 */
package com.zennerix.fossicker.integration.commodity.facade.fallback;

import com.zennerix.fossicker.integration.commodity.facade.CommodityInfoFeignService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.taobao.api.response.TbkActivitylinkGetResponse;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CommodityInfoFallbackFactory implements FallbackFactory<CommodityInfoFeignService> {

    /**
     * One static logger serves the class, so every fallback instance built by create writes under
     * this factory's name.
     */
    private static final Logger log = LoggerFactory.getLogger(CommodityInfoFallbackFactory.class);
    @Override
    public CommodityInfoFeignService create(Throwable throwable) {
        return new CommodityInfoFeignService() {
            @Override
            public ResponseJson<Long> getWellChoseFirstCommodityId(Long userId) {
                log.error(throwable.getMessage(),throwable);
                return ResponseJson.badReqeuset();
            }

            @Override
            public ResponseJson<TbkActivitylinkGetResponse> getTaoBaoUnion(Long adzoneId, String relationId, Long promotionSceneId) {
                log.error(throwable.getMessage(),throwable);
                return ResponseJson.badReqeuset();
            }

            @Override
            public ResponseJson<String> createTaoWord(String url, String logUrl, String text) {
                log.error(throwable.getMessage(),throwable);
                return ResponseJson.badReqeuset();
            }
        };
    }
}
