/*
 * Forwards an order id and pid to a remote Feign client for effect monitoring as a fire-and-forget
 * call, so callers get no result and no failure signal.
 */
package com.zennerix.fossicker.integration.commodity.service;

import com.zennerix.fossicker.integration.commodity.facade.AdvertPlaceFeignService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdvertPlaceFacadeService {

    private static final Logger log = LoggerFactory.getLogger(AdvertPlaceFacadeService.class);

    @Autowired
    private AdvertPlaceFeignService advertPlaceFeignService;
    /**
     * 推送给广告部到效果监控订单接口
     *
     * @param orderId 订单id
     * @param pid     渠道和推广位id
     */
    public void checkAndsendOrderToBxmAdvert(Long orderId, String pid) {
        // Any exception from the remote call is logged here and not rethrown, so a failed push
        // never propagates to the caller and the error log is its only trace.
        try {
            advertPlaceFeignService.checkAndsendOrderToBxmAdvert(orderId, pid);
        } catch (Exception e) {
            log.error("推送给广告部到效果监控订单接口失败 orderId: {} pid: {}", orderId, pid, e);
        }
    }
}
