/*
 * Plain int constants for the detail type; nothing limits callers to these two values.
 */
package com.zennerix.fossicker.commodity.model.constant;

public class CommodityDetailType {

    /**
     * 默认为普通，还有会员零元购
     */

    public static final int DEFAULT = 0;
    public static final int VIP_ZERO = 1;
}
