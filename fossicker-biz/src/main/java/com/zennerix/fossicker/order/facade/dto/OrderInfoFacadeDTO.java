/*
 * Carries an order number and its source order status between the order facade and its callers,
 * using plain getters and setters.
 */
package com.zennerix.fossicker.order.facade.dto;

public class OrderInfoFacadeDTO {

    //订单号
    private String orderSn;

    /**
     * 订单状态
     */
    private int sourceOwnerOrderStatus;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    /**
     * The status is a primitive int, so it reads 0 until it is set and is never null.
     */
    public int getSourceOwnerOrderStatus() {
        return sourceOwnerOrderStatus;
    }

    public void setSourceOwnerOrderStatus(int sourceOwnerOrderStatus) {
        this.sourceOwnerOrderStatus = sourceOwnerOrderStatus;
    }
}
