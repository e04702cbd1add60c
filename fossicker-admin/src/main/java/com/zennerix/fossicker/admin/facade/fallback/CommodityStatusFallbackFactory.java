/*
 * Builds the replacement CommodityQuartFeignService used when a request to schedule or cancel
 * timed shelf changes on fossicker-biz fails. create receives the failure cause once, and the
 * anonymous implementation captures it. Every method logs the request parameter, then logs the
 * cause with its stack trace, and returns null.
 */
package com.zennerix.fossicker.admin.facade.fallback;

import com.zennerix.fossicker.admin.facade.CommodityQuartFeignService;
import com.zennerix.fossicker.admin.param.CommodityBatchQuartStatusParam;
import com.zennerix.fossicker.admin.param.CommodityQuartStatusParam;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * 商品定时任务申请接口
 */
@Component
public class CommodityStatusFallbackFactory implements FallbackFactory<CommodityQuartFeignService> {

    /**
     * A single static logger serves every implementation created here, so all failed scheduling
     * calls log under this class.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CommodityStatusFallbackFactory.class);

    @Override
    public CommodityQuartFeignService create(Throwable throwable) {
        return new CommodityQuartFeignService() {
            @Override
            public ResponseEntity<String> setCommodityUpperShelf(CommodityQuartStatusParam quartStatus) {
                // The parameter is logged first, through its toString, so the request that failed
                // sits in the log beside its cause.
                LOGGER.error(quartStatus.toString());
                LOGGER.error(throwable.getMessage(), throwable);
                // Returns null, not a ResponseEntity, so callers must test for null before reading
                // the status or the body.
                return null;
            }

            @Override
            public ResponseEntity<String> setCommodityLowerShelf(CommodityQuartStatusParam quartStatus) {
                LOGGER.error(quartStatus.toString());
                LOGGER.error(throwable.getMessage(), throwable);
                return null;
            }

            @Override
            public ResponseEntity<String> removeUpperShelf(CommodityQuartStatusParam quartStatus) {
                LOGGER.error(quartStatus.toString());
                LOGGER.error(throwable.getMessage(), throwable);
                return null;
            }

            @Override
            public ResponseEntity<String> removeLowerShelf(CommodityQuartStatusParam quartStatus) {
                LOGGER.error(quartStatus.toString());
                LOGGER.error(throwable.getMessage(), throwable);
                return null;
            }

            @Override
            public ResponseEntity<String> removeShelf(CommodityBatchQuartStatusParam quartStatus) {
                // The batch removal logs its batch parameter the same way and also returns null.
                LOGGER.error(quartStatus.toString());
                LOGGER.error(throwable.getMessage(), throwable);
                return null;
            }
        };
    }
}
