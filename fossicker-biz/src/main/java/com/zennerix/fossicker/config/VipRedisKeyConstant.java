/*
 * Declares Redis key generators for VIP red packets, content pushes, the user event cache and VIP
 * ext rewards, all under the module "user".
 */
package com.zennerix.fossicker.config;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class VipRedisKeyConstant {

    /**
     * Every public constant starts from BASE_KEY.copy() and then sets its own group and key. For
     * example, the red packet constant uses group "vip" and key "redPacket". HAS_EVENT_SET and
     * USER_EVENTS share group "cache" and differ only by key.
     */
    private static KeyGenerator BASE_KEY = DefaultKeyGenerator.build().setModule("user");

    /**
     * VIP-红包
     */
    public static KeyGenerator VIP_RED_PACKET_INFO = BASE_KEY.copy().setGroup("vip").setKey("redPacket");

    /* VIP消息推送 */
    /**
     * 待成为VIP的内容推送
     */
    public static KeyGenerator VIP_TOBE_VIP_CONTENT_PUSH = BASE_KEY.copy().setGroup("tobeVip").setKey("content");

    /**
     * VIP 待成为永久VIP的内容推送
     */
    public static KeyGenerator VIP_TOBE_FOREVER_VIP_CONTENT_PUSH = BASE_KEY.copy().setGroup("tobeForeverVip")
            .setKey("content");

    /* 事件相关的Redis key*/

    /**
     * 是否存在事件
     */
    public static KeyGenerator HAS_EVENT_SET = BASE_KEY.copy().setGroup("cache").setKey("hasevent");

    /**
     * 用户事件
     */
    public static KeyGenerator USER_EVENTS = BASE_KEY.copy().setGroup("cache").setKey("events");

    /* VIP Ext表信息相关的字段 */

    public static KeyGenerator USER_VIP_EXT_REWARD = BASE_KEY.copy().setGroup("vip").setKey("ext_reward");
}
