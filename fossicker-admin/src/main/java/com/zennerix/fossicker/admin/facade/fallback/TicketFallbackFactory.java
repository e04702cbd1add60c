/*
 * Provides the TicketFacadeService used when adding or deleting the advert tickets tied to goods
 * on fossicker-biz fails. Each method logs the goods id, then logs the cause, and returns null
 * instead of a ResponseJson envelope.
 */
package com.zennerix.fossicker.admin.facade.fallback;

import com.zennerix.fossicker.admin.facade.TicketFacadeService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import feign.hystrix.FallbackFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 物品上下架自动投放广告券接口熔断降级
 */
@Component
public class TicketFallbackFactory implements FallbackFactory<TicketFacadeService> {

    /**
     * This logger comes from the Log4j 2 API, while the other fallbacks here use SLF4J. The {}
     * placeholder is filled the same way in both.
     */
    private static final Logger log = LogManager.getLogger(TicketFallbackFactory.class);

    @Override
    public TicketFacadeService create(Throwable throwable) {
        return new TicketFacadeService() {
            @Override
            public ResponseJson<Message> addTicket(Long goodsId) {
                // Logs, for example, goodsId:1001, so the goods whose ticket was not placed can be
                // found next to the cause.
                log.error("goodsId:{}",goodsId);
                log.error(throwable.getMessage(), throwable);
                return null;
            }

            @Override
            public ResponseJson<Message> deleteAdvertTicket(Long goodsId) {
                log.error("goodsId:{}",goodsId);
                log.error(throwable.getMessage(), throwable);
                return null;
            }
        };
    }
}
