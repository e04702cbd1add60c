/*
 * Builds Redis key generators for pop-up data. Each public generator is copied from a base
 * generator with module "base" and group "popUp", then given its own key for view counts, click
 * counts, position data or per-user data.
 */
package com.zennerix.fossicker.model.enums;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class PopUpRedisConstant {

    private static KeyGenerator BASE_POPUP_KEY = DefaultKeyGenerator.build().setModule("base").setGroup("popUp");
    public static KeyGenerator VIEWED_COUNT_POPUP_CACH = BASE_POPUP_KEY.copy().setKey("viewedCount");
    public static KeyGenerator CLICK_COUNT_POPUP_CACH = BASE_POPUP_KEY.copy().setKey("clickCount");
    public static KeyGenerator POP_UP_POSITION_CACHE = BASE_POPUP_KEY.copy().setKey("positionCache");
    public static KeyGenerator USER_POPUP_CACHE = BASE_POPUP_KEY.copy().setKey("userPopupCache");
}
