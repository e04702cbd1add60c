/*
 * Builds the replacement BrowseFlowFeignService that Hystrix uses when a browse-flow call fails.
 * create captures the failure cause, and both methods log it at error level with its stack trace
 * and return ResponseJson.badReqeuset() rather than propagate the exception.
 */
package com.zennerix.fossicker.integration.commodity.facade.fallback;

import com.zennerix.fossicker.integration.commodity.dto.GetTotalBrowseMapDTO;
import com.zennerix.fossicker.integration.commodity.facade.BrowseFlowFeignService;
import com.zennerix.fossicker.vo.ResponseJson;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class BrowseFlowFallbackFactory implements FallbackFactory<BrowseFlowFeignService> {
    private static final Logger log = LoggerFactory.getLogger(BrowseFlowFallbackFactory.class);
    @Override
    public BrowseFlowFeignService create(Throwable throwable) {
        return new BrowseFlowFeignService() {
            @Override
            public ResponseJson<GetTotalBrowseMapDTO> getTotalBrowseMap(List<Long> userIdList) {
                log.error(throwable.getMessage(),throwable);
                return ResponseJson.badReqeuset();
            }

            @Override
            public ResponseJson<Integer> getUserBrowseRecordToday(Long userId) {
                log.error(throwable.getMessage(),throwable);
                return ResponseJson.badReqeuset();
            }
        };
    }
}
