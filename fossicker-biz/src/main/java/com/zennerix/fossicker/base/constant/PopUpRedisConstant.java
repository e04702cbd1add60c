/*
 * Redis key templates for pop-up caching, all in module "base". Four public keys come via copy()
 * from a base that sets only the module, and each adds its own group per window kind. The other
 * four come from a base fixed to group "popUp", and each sets just a key name.
 */
package com.zennerix.fossicker.base.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class PopUpRedisConstant {

	/**
	 * Carries only the module; each key derived from it supplies a group.
	 */
	private static KeyGenerator BASE_BASE_KEY = DefaultKeyGenerator.build().setModule("base");

	public static KeyGenerator VERSION_POPUP_WINDOWS_CACHE = BASE_BASE_KEY.copy().setGroup("versionPopUpWindowsCache");

	public static KeyGenerator HOMEPAGE_TASK_POPUP_WINDOWS_CACHE = BASE_BASE_KEY.copy().setGroup("homePageTaskPopUpWindowsCache");
	
	public static KeyGenerator MINE_INVITE_POPUP_WINDOWS_CACHE = BASE_BASE_KEY.copy().setGroup("mineInvitePopUpWindowsCache");
	
	public static KeyGenerator MINE_SIGN_POPUP_WINDOWS_CACHE = BASE_BASE_KEY.copy().setGroup("mineSignPopUpWindowsCache");

	/**
	 * Module and group are both fixed here, so the keys built from it differ only by their key
	 * part.
	 */
	private static KeyGenerator BASE_POPUP_KEY = DefaultKeyGenerator.build().setModule("base").setGroup("popUp");

	public static KeyGenerator VIEWED_COUNT_POPUP_CACHE = BASE_POPUP_KEY.copy().setKey("viewedCount");

	public static KeyGenerator CLICK_COUNT_POPUP_CACHE = BASE_POPUP_KEY.copy().setKey("clickCount");

	public static KeyGenerator USER_POPUP_CACHE = BASE_POPUP_KEY.copy().setKey("userPopupCache");

	public static KeyGenerator POP_UP_POSITION_CACHE = BASE_POPUP_KEY.copy().setKey("positionCache");

}
