package com.zennerix.fossicker.constant;

/**
 *    本地商品来源.
 */
public class LocalCommoditySourceFrom {
		
	/**
	 * 第三方获取
	 */
	public static final byte THIREDPARTY=0;
	
	/**
	 * 惠多客
	 */
	public static final byte HDK=1;
	
	/**
	 * 大淘客
	 */
	public static final byte DTK=2;
    
}
