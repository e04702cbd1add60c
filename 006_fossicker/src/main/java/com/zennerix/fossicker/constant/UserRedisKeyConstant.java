/*
 * Defines the Redis key generators for user data, all rooted in one base that sets the module
 * "user". Each public key takes a copy() of a shared base and then sets its own group and key, so
 * callers use these static instances rather than building keys themselves.
 */
package com.zennerix.fossicker.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

/**
 * 用户信息存储redis key
 **/
public class UserRedisKeyConstant {

	private UserRedisKeyConstant() {}

	/**
	 * Must stay declared above every field that copies it: static fields initialise in textual
	 * order, so moving it lower would leave it null when they run.
	 */
	private static KeyGenerator BASE_KEY = DefaultKeyGenerator.build().setModule("user");

	public static KeyGenerator HASH_USER_DETAIL = UserRedisKeyConstant.BASE_KEY.copy().setGroup("cache").setKey("info");

	public static KeyGenerator HASH_USER_TOKEN = UserRedisKeyConstant.BASE_KEY.copy().setGroup("cache").setKey("token");

	public static KeyGenerator STR_USER_ID = UserRedisKeyConstant.BASE_KEY.copy().setGroup("increment").setKey("uid");

	public static KeyGenerator HASH_USER_ACCOUNT =
			UserRedisKeyConstant.BASE_KEY.copy().setGroup("cache").setKey("account");

	public static KeyGenerator USER_TODAY_GOLD =
			UserRedisKeyConstant.BASE_KEY.copy().setGroup("cache").setKey("todayGold");

	public static KeyGenerator USER_TODAY_LIVING_TIME =
			UserRedisKeyConstant.BASE_KEY.copy().setGroup("cache").setKey("todayLivingTime");

	/**
	 * Intermediate base with the distributeKey group but no key. It must come before the three
	 * keys copied from it.
	 */
	private static KeyGenerator USER_DISTRIBUTE_KEY =
			UserRedisKeyConstant.BASE_KEY.copy().setGroup("distributeKey");

	public static KeyGenerator CASH_ACCOUNT_KEY =
			UserRedisKeyConstant.USER_DISTRIBUTE_KEY.copy().setKey("cashAccountKey");

	public static KeyGenerator GOLD_ACCOUNT_KEY =
			UserRedisKeyConstant.USER_DISTRIBUTE_KEY.copy().setKey("goldAccountKey");

	public static KeyGenerator CASH_USER_PUSH_DEVICE_INFO =
			UserRedisKeyConstant.USER_DISTRIBUTE_KEY.copy().setGroup("push").setKey("device");

}
