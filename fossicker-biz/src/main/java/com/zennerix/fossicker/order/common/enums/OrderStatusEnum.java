/*
 * Internal order statuses 0, 1 and 2, with a mapping from TbOrderStatusEnum codes and a test for
 * the invalid status.
 */
package com.zennerix.fossicker.order.common.enums;

public enum OrderStatusEnum {
    UNSETTLED(0, "待结算"),
    HAVE_SETTLED(1, "已结算"),
    INVALID(2, "已失效");

    private Integer status;
    private String description;

    OrderStatusEnum(Integer status, String description) {
        this.status = status;
        this.description = description;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only code 13 maps to INVALID (2); any other code, null or 3 included, gives UNSETTLED (0),
     * so HAVE_SETTLED never comes from here.
     */
    public static Integer getOrderStatus(Integer tbOrderStatus) {
        if (TbOrderStatusEnum.INVALID.getStatus().equals(tbOrderStatus)) {
            return INVALID.getStatus();
        }
        return UNSETTLED.getStatus();
    }

    public static boolean isInvalidOrder(Integer orderStatus) {
        return null != orderStatus && INVALID.getStatus().equals(orderStatus);
    }

}
