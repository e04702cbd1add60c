/*
 * Settlement states of taken takeaway orders: not settled, settled by one side, settled by both
 * sides, or invalid, with byte codes 0 to 3.
 */
package com.zennerix.fossicker.order.model.constant;

/**
 * 外卖接单订单状态
 */
public enum  TakeOrderStatus {
    /**
     * 未结算
     */
    NOT_SETTLE((byte)0),

    /** 单方结算 */
    THIRDPARTY_SETTLE((byte) 1),

    /** 双方结算 */
    ALL_SETTLE((byte) 2),

    /** 无效 **/
    INVALID((byte) 3)
    ;

    private byte status;

    TakeOrderStatus(byte status) {
        this.status = status;
    }

    public byte getStatus() {
        return status;
    }
}
