/*
 * Provides the QuartzFacadeService used when adding or removing a delayed push message on
 * fossicker-biz fails. Each method logs what was requested, then logs the cause, and returns null.
 */
package com.zennerix.fossicker.admin.facade.fallback;

import com.zennerix.fossicker.admin.facade.QuartzFacadeService;
import com.zennerix.fossicker.admin.param.PushMsgBuildParam;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class QuartzIntegrationFallbackFactory implements FallbackFactory<QuartzFacadeService> {

    private static final Logger LOGGER = LoggerFactory.getLogger(QuartzIntegrationFallbackFactory.class);

    @Override
    public QuartzFacadeService create(Throwable throwable) {
        return new QuartzFacadeService() {
            @Override
            public ResponseEntity<String> addPush(PushMsgBuildParam param) {
                // Logs the whole build parameter through toString, so the message that was not
                // scheduled can be identified from the log.
                LOGGER.error(param.toString());
                LOGGER.error(throwable.getMessage(), throwable);
                return null;
            }

            @Override
            public ResponseEntity<String> removePush(Long messageId) {
                // For removal only the id is logged, for example messageId:42. The null result
                // tells the caller nothing about whether the scheduled message still exists.
                LOGGER.error("messageId:{}", messageId);
                LOGGER.error(throwable.getMessage(), throwable);
                return null;
            }
        };
    }
}
