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
        // Both methods log the cause and return an ok envelope with a new, empty
        // WechatWithdrawDTO. A caller cannot tell a failed call from the envelope, so any check
        // must look at the DTO's fields. The withdrawParam is not logged.
        return new WithdrawFeignService() {

            @Override
            public ResponseJson<WechatWithdrawDTO> withdraw(WithdrawParam withdrawParam) {
                log.error(cause.getMessage(), cause);
                return ResponseJson.ok(new WechatWithdrawDTO());
            }

            @Override
            public ResponseJson<WechatWithdrawDTO> wechatWithdraw(WithdrawParam withdrawParam) {
                log.error(cause.getMessage(), cause);
                return ResponseJson.ok(new WechatWithdrawDTO());
            }
        };
    }
}
