/*
 * Maps each take-out order subtype to the byte code stored in OrderInfoTakeOut.orderSubType.
 */
package com.zennerix.fossicker.order.model.constant;

/**
 * 外卖订单子类型：0 默认 1 新人首笔外卖订单
 */
public enum TakeOrderExtendType {

    DEFAULT((byte) 0),
    NOVICE((byte) 1);

    private byte type;

    TakeOrderExtendType(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }
}
