/*
 * Defines the Redis key templates for the activity module. Every template here is built from
 * BASE_KEY, so all share the module "activity", and each then sets its own group and key name.
 * Callers take a template as it is or, as buildDailyTaskStatusKey does, extend a copy with per-day
 * and per-user parts.
 */
package com.zennerix.fossicker.activity.model.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;

/**
 * 活动缓存规则 key
 */
public class ActivityRedisKey {
	
	/**
	 * Root template. Every key below calls copy() on it before setting a group and key, so the
	 * module part stays "activity".
	 */
	private static KeyGenerator BASE_KEY = DefaultKeyGenerator.build().setModule("activity");
	
	/**
	 * 缓存宝箱信息
	 */
	public static KeyGenerator TREASURE_BOX_CACHE = BASE_KEY.copy().setGroup("cache").setKey("treasureBox");

	/**
	 * 缓存看视频信息
	 */
	public static KeyGenerator WATCH_VIDEO = BASE_KEY.copy().setGroup("cache").setKey("watchVideo");

	/**
	 * Key in group "double" with key "gold".
	 */
	public static KeyGenerator DOUBLE_GOLD_LIMIT = BASE_KEY.copy().setGroup("double").setKey("gold");
	
	
	/**
	 * 缓存邀请用户映射
	 */
	public static KeyGenerator INVITE_USER_MAP = BASE_KEY.copy().setGroup("invite").setKey("map");
	
	
	/**
	 * Key in group "notshow" with key "inviteCode".
	 */
	public static KeyGenerator NOT_SHOW_WRITE_INVITE_CODE = BASE_KEY.copy().setGroup("notshow").setKey("inviteCode");

	/**
	 * 登录有邀请奖励
	 */
	public static KeyGenerator HAVA_REWARD_LOGIN_INVITE = BASE_KEY.copy().setGroup("reward").setKey("login");
	
	
	/**
	 * Base for the per-day, per-user keys that buildDailyTaskStatusKey creates, and not meant to
	 * be used as it is.
	 */
	public static KeyGenerator DAILY_TASK_STATUS = BASE_KEY.copy().setGroup("task").setKey("daily");
	
	/**
	 * Shares group "task" with DAILY_TASK_STATUS but uses key "welfare".
	 */
	public static KeyGenerator DAILY_WELFARE = BASE_KEY.copy().setGroup("task").setKey("welfare");
	
	/**
	 * Shares group "cache" with LOGIN_REWARD_LOCK and differs only in the key name.
	 */
	public static KeyGenerator LOGIN_REWARD = BASE_KEY.copy().setGroup("cache").setKey("loginReward");

	/**
	 * Key name "loginRewardLock", kept separate from "loginReward".
	 */
	public static KeyGenerator LOGIN_REWARD_LOCK = BASE_KEY.copy().setGroup("cache").setKey("loginRewardLock");
	/**
	 * 每日任务缓存key，按当前日期和用户id区分
	 */
	public static KeyGenerator buildDailyTaskStatusKey(Long userId) {
		// The date is appended before the user id, so each calendar day gives a user a fresh key,
		// for example the daily key plus today's date plus 42 for user 42.
		return DAILY_TASK_STATUS.copy().appendKey(DateUtils.getCurrentDate()).appendKey(userId);
	}
	
	/**
	 * 打卡信息key
	 */
	public static KeyGenerator CLOCK_ACTIVITY_INFO_KEY = BASE_KEY.copy().setGroup("cache").setKey("clockInfo");
	/**
	 * Key name "clockInfoHasOver", kept separate from "clockInfo".
	 */
	public static KeyGenerator CLOCK_ACTIVITY_INFO_HAS_OVER_KEY = BASE_KEY.copy().setGroup("cache").setKey("clockInfoHasOver");



	/**
	 * 新版本，邀请map 缓存
	 */
	public static KeyGenerator NEW_VERSION_INVITE_USER_KEY = BASE_KEY.copy().setGroup("newVersion").setKey("inviteMap");
	
}
