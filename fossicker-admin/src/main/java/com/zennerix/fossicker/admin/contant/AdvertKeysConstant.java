/*
 * Holds shared Redis key generators for the advert module; the position-cache key is derived from
 * a copy of the module's base generator.
 */
package com.zennerix.fossicker.admin.contant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class AdvertKeysConstant {

    private static KeyGenerator ADVERT_BASE_KEY = DefaultKeyGenerator.build().setModule("advert");

    public static KeyGenerator ADVERT_POSITION_CACHE = ADVERT_BASE_KEY.copy().setGroup("cache").setKey("position");
}
