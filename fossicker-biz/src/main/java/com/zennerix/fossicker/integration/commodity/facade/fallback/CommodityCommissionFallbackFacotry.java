/*
 * Serves as the Feign Hystrix fallback factory for CommodityCommissionFeignService. Each failed
 * remote call hands its cause to create. The stub that create returns logs that cause and answers
 * with a failure ResponseJson instead of throwing.
 */
package com.zennerix.fossicker.integration.commodity.facade.fallback;

import com.zennerix.fossicker.integration.commodity.dto.CommissionPlatformFacadeDTO;
import com.zennerix.fossicker.integration.commodity.facade.CommodityCommissionFeignService;
import com.zennerix.fossicker.vo.ResponseJson;
import feign.hystrix.FallbackFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import java.math.BigDecimal;

/**
 * Fallback client for CommodityCommissionFeignService. Every method logs the remote failure and
 * returns ResponseJson.badReqeuset().
 */
@Component
public class CommodityCommissionFallbackFacotry implements FallbackFactory<CommodityCommissionFeignService> {

    private static final Logger log = LoggerFactory.getLogger(CommodityCommissionFallbackFacotry.class);

    /**
     * The anonymous stub captures this throwable, so each fallback instance reports the failure
     * that produced it.
     */
    @Override
    public CommodityCommissionFeignService create(Throwable throwable) {
        return new CommodityCommissionFeignService() {
            @Override
            public ResponseJson<CommissionPlatformFacadeDTO> getPlatformCommission(Long goodsId, BigDecimal commissionPrice,
                                                                                   BigDecimal payPrice, Long goodsNum,
                                                                                   Boolean purchaseBySelf, Long userId,
                                                                                   Boolean vip, Long superiorUserId) {
                // Logged at error level with the full stack trace. The call's arguments are not
                // logged.
                log.error(throwable.getMessage(), throwable);
                // Callers receive a failure response in place of an exception. They need to
                // inspect the response rather than catch anything.
                return ResponseJson.badReqeuset();
            }

            @Override
            public ResponseJson<Double> getCouponPrice(Long goodsId) {
                log.error(throwable.getMessage(), throwable);
                // The coupon price lookup is handled the same way, and no default price is
                // substituted.
                return ResponseJson.badReqeuset();
            }
        };
    }
}
