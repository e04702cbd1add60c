/*
 * Byte codes for kinds of commodity pool, held as static constants; the private constructor keeps
 * the class from being instantiated.
 */
package com.zennerix.fossicker.constant;

public class CommodityPoolType {
   
    /**
     * 新手
     */
    public static final byte NOVICE = 1;
	
    /**
     * 优选
     */
	public static final byte TOP = 2;

	/**
     * 黑名单
     */
    public static final byte BLACK_LIST = 3;
    
    /**
     * 双十一专属
     */
    public static final byte DOUBLE_11_HOT = 4;
    
    /**
     * 宝象精选
     */
    public static final byte BXM_SINGLE = 5;

    private CommodityPoolType() {
    }
}
