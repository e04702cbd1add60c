package com.zennerix.fossicker.admin.facade.fallback;

import com.zennerix.fossicker.admin.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.admin.facade.WithdrawFeignService;
import com.zennerix.fossicker.admin.param.WithdrawParam;
import com.zennerix.fossicker.vo.ResponseJson;

import feign.hystrix.FallbackFactory;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * 提现接口熔断降级
 */
@Slf4j
@Component
public class WithdrawFallbackFactory implements FallbackFactory<WithdrawFeignService> {
    @Override
    public WithdrawFeignService create(Throwable cause) {
        // Both methods log the cause and rethrow it wrapped in an unchecked exception, so a
        // caller never sees a failed call as a successful envelope. The withdrawParam is not logged.
        return new WithdrawFeignService() {

            @Override
            public ResponseJson<WechatWithdrawDTO> withdraw(WithdrawParam withdrawParam) {
                log.error(cause.getMessage(), cause);
                throw new RuntimeException(cause.getMessage(), cause);
            }

            @Override
            public ResponseJson<WechatWithdrawDTO> wechatWithdraw(WithdrawParam withdrawParam) {
                log.error(cause.getMessage(), cause);
                throw new RuntimeException(cause.getMessage(), cause);
            }
        };
    }
}
