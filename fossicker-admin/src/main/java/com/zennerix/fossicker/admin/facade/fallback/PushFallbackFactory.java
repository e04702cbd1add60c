/*
 * Provides the PushFeignService used when sending a push or SMS message through fossicker-biz
 * fails.
 */
package com.zennerix.fossicker.admin.facade.fallback;

import com.zennerix.fossicker.admin.facade.PushFeignService;
import com.zennerix.fossicker.message.param.SmsMsgSendParam;
import com.zennerix.fossicker.vo.PushMessage;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class PushFallbackFactory implements FallbackFactory<PushFeignService> {

    private static final Logger log = LoggerFactory.getLogger(PushFallbackFactory.class);

    @Override
    public PushFeignService create(Throwable throwable) {
        return new PushFeignService() {
            @Override
            public ResponseEntity<Boolean> push(PushMessage message) {
                log.error(throwable.getMessage(), throwable);
                // Answers with HTTP 400 and a FALSE body rather than null, so callers can read
                // getBody() or check the status without a null test. The message itself is not
                // logged.
                return ResponseEntity.badRequest().body(Boolean.FALSE);
            }

            @Override
            public ResponseEntity<Boolean> sendSmsMsg(SmsMsgSendParam param) {
                log.error(throwable.getMessage(), throwable);
                // The SMS fallback behaves the same way and logs only the cause, not the send
                // parameter.
                return ResponseEntity.badRequest().body(Boolean.FALSE);
            }
        };
    }
}
