/*
 * Builds Redis key generators for cached commodity data: Taobao commodity info, goods labels and
 * VIP zero-price purchase infos.
 */
package com.zennerix.fossicker.commodity.model.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class CommodityRedisKey {

    /**
     * Each public key below calls copy() on this shared base and then adds its own name with
     * setKey.
     */
    private static final KeyGenerator COMMODITY_INFO_BASE_KEY = DefaultKeyGenerator.build("commodity", "cache");

    public static final KeyGenerator TAOBAO_COMMODITY_INFO = COMMODITY_INFO_BASE_KEY.copy().setKey("taobaoCommodityInfo");

    public static final KeyGenerator GOODS_LABEL_TYPE = COMMODITY_INFO_BASE_KEY.copy().setKey("label");

    public static final KeyGenerator VIP_ZERO_COMMODITY_PURCHASE_INFOS = COMMODITY_INFO_BASE_KEY.copy().setKey("vipZeroCommodityPurchaseInfos");

}
