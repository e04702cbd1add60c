/*
 * A second set of order status codes (3, 12, 13, 14); OrderStatusEnum.getOrderStatus checks only
 * INVALID's 13 and treats every other code as unsettled.
 */
package com.zennerix.fossicker.order.common.enums;

public enum TbOrderStatusEnum {
    HAVA_SETTLED(3, "订单结算"),
    HAVA_PAID(12, "订单付款"),
    INVALID(13, "订单失效"),
    SUC(14, "订单成功");

    private Integer status;
    private String description;

    TbOrderStatusEnum(Integer status, String description) {
        this.status = status;
        this.description = description;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

}
