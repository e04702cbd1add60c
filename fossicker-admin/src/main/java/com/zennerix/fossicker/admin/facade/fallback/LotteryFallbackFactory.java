/*
 * Provides the LotteryFacadeService used in place of remote calls to fossicker-biz when a lottery
 * request fails or cannot be made. create captures the failure cause in an anonymous
 * implementation. All six of its methods log that cause with its stack trace and return null, and
 * none of them records the request arguments.
 */
package com.zennerix.fossicker.admin.facade.fallback;

import com.zennerix.fossicker.admin.facade.LotteryFacadeService;
import com.zennerix.fossicker.model.param.lottery.LotteryQueryPageParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.vo.PageWarper;

import feign.hystrix.FallbackFactory;

import lombok.extern.slf4j.Slf4j;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Lottery服务熔断容灾
 */
@Slf4j
@Component
public class LotteryFallbackFactory implements FallbackFactory<LotteryFacadeService> {
    @Override
    public LotteryFacadeService create(Throwable throwable) {
        return new LotteryFacadeService() {
            @Override
            public ResponseEntity<PageWarper<LotteryBean>> list(LotteryQueryPageParam param) {
                // Because this returns null, the list call yields no ResponseEntity at all, and a
                // caller that reads getBody without a null check gets a NullPointerException.
                log.error(throwable.getMessage(), throwable);
                return null;
            }

            @Override
            public ResponseEntity<LotteryBean> detail(Long id) {
                log.error(throwable.getMessage(), throwable);
                return null;
            }

            @Override
            public ResponseEntity<Boolean> remove(Long id, Long operator) {
                log.error(throwable.getMessage(), throwable);
                return null;
            }

            @Override
            public ResponseEntity<Boolean> create(LotteryBean entity) {
                log.error(throwable.getMessage(), throwable);
                return null;
            }

            @Override
            public ResponseEntity<Boolean> modify(LotteryBean entity) {
                log.error(throwable.getMessage(), throwable);
                return null;
            }

            // changeStatus logs neither the id nor the status, so the log shows only the cause.
            @Override
            public ResponseEntity<Boolean> changeStatus(Long id, Byte status) {
                log.error(throwable.getMessage(), throwable);
                return null;
            }
        };
    }
}
