/*
 * Holds Redis key generators for commodity data, each built from fixed segments that begin with
 * "commodity". The commission key uses two segments; the others use three, where the middle one
 * names a group (goods, cache, newbie, vipZero) and the last one the specific key.
 */
package com.zennerix.fossicker.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class RedisKeyConstant {


    /**
     * 平台佣金比例
     */
    public static KeyGenerator COMMODITY_PLATFORM_COMMISSION = DefaultKeyGenerator.build("commodity","platform_commission");

    /**
     * 商品信息集合
     */
    public static KeyGenerator COMMODITY_GOODS_LIST_WELLCHOSE_POOL_KEY = DefaultKeyGenerator.build("commodity","goods","wellchosePool");

    /**
     * 商品信息集合
     */
    public static KeyGenerator COMMODITY_GOODS_LIST_WELLCHOSE_POOL_TOP_KEY = DefaultKeyGenerator.build("commodity","goods","wellchosePoolTop");

    /**
     * 商品信息集合
     */
    public static KeyGenerator COMMODITY_GOODS_LIST_WELLCHOSE_KEY = DefaultKeyGenerator.build("commodity","goods","wellchose");


    /**
     * 本地商品信息
     */
    public static KeyGenerator LOCAL_COMMODITY_INFO = DefaultKeyGenerator.build("commodity","cache","localCommodityInfo");



    /**
     * The newbie and vipZero keys both end in "set", so they differ only in their middle segment.
     */
    public static KeyGenerator COMMODITY_NEWBIE_SET = DefaultKeyGenerator.build("commodity","newbie","set");

    public static KeyGenerator COMMODITY_VIP_ZERO_SET = DefaultKeyGenerator.build("commodity","vipZero","set");

    public static KeyGenerator COMMODITY_GOODS_LIST_EXTEND = DefaultKeyGenerator.build("commodity","goods","extend");

}
