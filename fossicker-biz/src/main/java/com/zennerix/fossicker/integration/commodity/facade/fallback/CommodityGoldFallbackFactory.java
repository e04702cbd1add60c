/*
 * Builds the replacement CommodityGoldFeignService used when a gold-coin call fails. Each of the
 * three methods logs the cause captured by create, with its stack trace, and returns
 * ResponseJson.badReqeuset().
 */
package com.zennerix.fossicker.integration.commodity.facade.fallback;

import com.zennerix.fossicker.integration.commodity.facade.CommodityGoldFeignService;
import com.zennerix.fossicker.vo.ResponseJson;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CommodityGoldFallbackFactory implements FallbackFactory<CommodityGoldFeignService> {
    private static final Logger log = LoggerFactory.getLogger(CommodityGoldFallbackFactory.class);
    @Override
    public CommodityGoldFeignService create(Throwable throwable){
        return new CommodityGoldFeignService() {
            @Override
            public ResponseJson<Integer> getBrowseGoldNum() {
                log.error(throwable.getMessage(),throwable);
                return ResponseJson.badReqeuset();
            }

            @Override
            public ResponseJson addLimitTimesByDoubleGold(Long userId) {
                log.error(throwable.getMessage(),throwable);
                return ResponseJson.badReqeuset();
            }

            @Override
            public ResponseJson<Boolean> isAvailableGold(Long goodsId, Long userId) {
                log.error(throwable.getMessage(),throwable);
                return ResponseJson.badReqeuset();
            }
        };
    }
}
