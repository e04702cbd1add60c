/*
 * Lists phone-bill voucher statuses, each stored as a byte code from 1 to 5 and read through
 * getStatus.
 */
package com.zennerix.fossicker.activity.enums;

/**
 * 话费券状态
 * @ClassName: TelephoneChargeStatusEnum
 *
 */
public enum TelephoneChargeStatusEnum {

    USE((byte) 1),

    SHOW((byte)2),

    LOCK((byte)3),

    EXPIRE((byte)4),

    USED((byte)5);

    private Byte status;

    TelephoneChargeStatusEnum(Byte status) {
        this.status = status;
    }

    public Byte getStatus() {
        return status;
    }
}
