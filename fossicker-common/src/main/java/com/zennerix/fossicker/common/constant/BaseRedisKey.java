/*
 * Defines Redis key generators for the base module. Each starts from a copy of one shared
 * generator and sets its own group and key.
 */
package com.zennerix.fossicker.common.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class BaseRedisKey {

    private static KeyGenerator BASE_KEY = DefaultKeyGenerator.build().setModule("base");

    /**
     * POP_UP_CACHE reuses the key share under the group popUp, so these two differ by group alone.
     */
    public static KeyGenerator COMMODITY_SHARE_URL = BASE_KEY.copy().setGroup("commodity").setKey("share");

    public static KeyGenerator POP_UP_CACHE = BASE_KEY.copy().setGroup("popUp").setKey("share");

    public static KeyGenerator TELEPHONE_CHARGE = BASE_KEY.copy().setGroup("popUp").setKey("telephoneCharge");

    /**
     * 设备信息缓存（hash，按设备id%20分桶，field为设备id）
     */
    public static KeyGenerator EQUIPMENT_HASH = BASE_KEY.copy().setGroup("equipment").setKey("info");

}
