/*
 * Redis key generators for user data, each copied from a base generator in module "user", either
 * directly or through the private distributed-lock generator. Most then set a group such as cache,
 * fix, newbie or video, plus a key naming the item. The two account lock keys share the
 * intermediate generator for group "distributeKey".
 */
package com.zennerix.fossicker.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class UserRedisKeyConstant {
    /**
     * Root generator for module "user"; the constants never use it as is, and each one calls
     * copy() on it first.
     */
    private static KeyGenerator BASE_KEY = DefaultKeyGenerator.build().setModule("user");
    /* 私有的 构造函数  */
    private UserRedisKeyConstant() {
    }

    /**
     * Many constants share group "cache" and are told apart only by key name, for example info,
     * token, muted, account, todayGold and channelSet.
     */
    public static KeyGenerator HASH_USER_DETAIL = BASE_KEY.copy().setGroup("cache").setKey("info");
    public static KeyGenerator HASH_USER_TOKEN = BASE_KEY.copy().setGroup("cache").setKey("token");
    public static KeyGenerator SET_MUTED_USER = BASE_KEY.copy().setGroup("cache").setKey("muted");

    public static KeyGenerator STR_USER_ID = BASE_KEY.copy().setGroup("increment").setKey("uid");


    /**
     * 用户账户信息
     */
    public static KeyGenerator HASH_USER_ACCOUNT = BASE_KEY.copy().setGroup("cache").setKey("account");

    /**
     * 用户今日金币
     */
    public static KeyGenerator USER_TODAY_GOLD = BASE_KEY.copy().setGroup("cache").setKey("todayGold");

    /**
     * 用户淘宝客关系
     */
    public static KeyGenerator USER_TBK_RELATION_ID = BASE_KEY.copy().setGroup("cache").setKey("tbkRelationId");
    
    /**
     * 用户今日在线时长
     */
    public static KeyGenerator USER_TODAY_LIVING_TIME = BASE_KEY.copy().setGroup("cache").setKey("todayLivingTime");

    /**
     * 加现金分布式锁
     */
    private static KeyGenerator USER_DISTRIBUTE_KEY = BASE_KEY.copy().setGroup("distributeKey");

    /**
     * Copies the private distributed-lock generator, so this key and GOLD_ACCOUNT_KEY both fall in
     * group "distributeKey" and differ only in key name.
     */
    public static KeyGenerator CASH_ACCOUNT_KEY = USER_DISTRIBUTE_KEY.copy().setKey("cashAccountKey");

    /**
     * 加金币分布式锁
     */
    public static KeyGenerator GOLD_ACCOUNT_KEY = USER_DISTRIBUTE_KEY.copy().setKey("goldAccountKey");

    /**
     * 新人活动
     */
    public static KeyGenerator NEWBIE_ACTIVITY_GOLD = BASE_KEY.copy().setGroup("newbie").setKey("gold");

    /**
     * 金币视频类型信息
     */
    public static KeyGenerator NEWBIE_GOLD_VIDEO_TYPE_INFO = BASE_KEY.copy().setGroup("video").setKey("info");

    /**
     * 用户 使用新版追踪方式购买商品的订单 Id （即有新订单）
     */
    public static KeyGenerator USER_HAS_NEW_FOLLOW_ORDER = BASE_KEY.copy().setGroup("newfolloworder").setKey("ids");

    /**
     * Sets a key with no group, unlike the other constants here, so it carries only module "user"
     * and key "wxpayOrderNo".
     */
    public static KeyGenerator WX_PAY_ORDER_INFO = BASE_KEY.copy().setKey("wxpayOrderNo");

    /**
     * 正常参与用户
     */
    public static KeyGenerator FIX_MUTE_USER_NORMAL = BASE_KEY.copy().setGroup("fix").setKey("normal");

    /**
     * 闷声领取用户
     */
    public static KeyGenerator FIX_MUTE_USER_MUTE = BASE_KEY.copy().setGroup("fix").setKey("mute");

    /**
     * 闷声购买用户
     */
    public static KeyGenerator FIX_MUTE_USER_ORDER = BASE_KEY.copy().setGroup("fix").setKey("order");

    /**
     * 渠道用户
     */
    public static KeyGenerator CHANNEL_USER_SET = BASE_KEY.copy().setGroup("cache").setKey("channelSet");
}
