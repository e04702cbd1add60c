package com.zennerix.fossicker.constant;

/**
 * Codes for the source that a commodity's detail data came from.
 */
public class CommodityDetailSource {
    /**
     * Zero marks any source not listed; keep each code distinct.
     */
    public static final byte OTHER = 0x00;
    public static final byte HDK = 0x01;
    public static final byte DTK = 0x02;
}
