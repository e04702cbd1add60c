/*
 * Supplies Redis key generators for pop-up data, each copied from a base with module "base" and
 * group "popUp" and then given its own key.
 */
package com.zennerix.fossicker.enums;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class PopUpRedisConstant {
    /**
     * Declared first because the other static fields copy it during class initialisation.
     */
    private static KeyGenerator BASE_POPUP_KEY = DefaultKeyGenerator.build().setModule("base").setGroup("popUp");

    public static  KeyGenerator VIEWED_COUNT_POPUP_CACH = BASE_POPUP_KEY.copy().setKey("viewedCount");

    public static  KeyGenerator CLICK_COUNT_POPUP_CACH = BASE_POPUP_KEY.copy().setKey("clickCount");

    public static  KeyGenerator POP_UP_POSITION_CACHE = BASE_POPUP_KEY.copy().setKey("positionCache");

    public static  KeyGenerator USER_POPUP_CACHE = BASE_POPUP_KEY.copy().setKey("userPopupCache");
}
