/*
 * Builds the Redis key generators for the user module. Each public key starts from BASE_KEY.copy()
 * and then sets its own group and key, so keys differ only by group and key.
 */
package com.zennerix.fossicker.config.vip;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class VipRedisKeyConstant {
    private static KeyGenerator BASE_KEY = DefaultKeyGenerator.build().setModule("user");
    /**
     * vip红包相关redis
     */
    public static KeyGenerator VIP_RED_PACKET_INFO = BASE_KEY.copy().setGroup("vip").setKey("redPacket");
    /**
     * 成为vip推送的内容
     */
    public static KeyGenerator VIP_TOBE_VIP_CONTENT_PUSH = BASE_KEY.copy().setGroup("tobeVip").setKey("content");
    /**
     * 成为永久vip推送的内容
     */
    public static KeyGenerator VIP_TOBE_FOREVER_VIP_CONTENT_PUSH = BASE_KEY.copy().setGroup("tobeForeverVip").setKey("content");

    /**
     * 用户活动数据redis
     */
    public static KeyGenerator HAS_EVENT_SET = BASE_KEY.copy().setGroup("cache").setKey("hasevent");
    /**
     * HAS_EVENT_SET and USER_EVENTS share the "cache" group and are told apart only by their key.
     */
    public static KeyGenerator USER_EVENTS = BASE_KEY.copy().setGroup("cache").setKey("events");
    /**
     * Shares the "vip" group with VIP_RED_PACKET_INFO under its own key.
     */
    public static KeyGenerator USER_VIP_EXT_REWARD = BASE_KEY.copy().setGroup("vip").setKey("ext_reward");
}
