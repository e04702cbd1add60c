package com.zennerix.fossicker.commodity.facade;

/**
 * Facade contract whose one method takes both an order ID and an order number.
 */
public interface AdvertPlaceService {

    /**
     * 查询订单 然后发送到广告平台
     * @param orderId
     * @param orderNo
     */
    void checkAndsendOrderToBxmAdvert(Long orderId, String orderNo);
}
