/*
 * Pairs the two shelf states with the byte stored for them, which getStatus returns boxed.
 */
package com.zennerix.fossicker.commodity.common.enums;

/**
 * 本地商品库商品状态(commodity_info.status)
 */
public enum LocalCommodityStatusEnum {
    /** 下架 */
    InValid((byte) 0),
    /** 上架 */
    Valid((byte) 1);

    private final Byte status;

    LocalCommodityStatusEnum(Byte status) {
        this.status = status;
    }

    public Byte getStatus() {
        return status;
    }
}
