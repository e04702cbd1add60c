/*
 * Holds the Redis key templates for the message module. Each public key is built from a copy() of
 * the shared base set to module msg, then given the cache group and its own key name. Callers copy
 * a key again before appending per-call parts such as a phone number.
 */
package com.zennerix.fossicker.message.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

/**
 * 消息模块Redis KEY定义
 */
public class MsgRedisKey {
    /**
     * Shared starting point that only sets the module; every key below starts from BASE.copy()
     * rather than from BASE itself.
     */
    private static KeyGenerator BASE = DefaultKeyGenerator.build().setModule("msg");

    private MsgRedisKey() {
    }

    /**
     * 临时短信验证码缓存
     */
    public static KeyGenerator STR_TEMP_SMS_CODE = BASE.copy().setGroup("cache").setKey("code");

    /**
     * IP地址发送短信条数，计数器
     */
    public static KeyGenerator STR_IP_ADDR_MAX_SMS = BASE.copy().setGroup("cache").setKey("ipAddrTimes");

    /**
     * 设备发送短信条数，计数器
     */
    public static KeyGenerator STR_DEVICE_ADDR_MAX_SMS = BASE.copy().setGroup("cache").setKey("deviceTime");

    /**
     * 手机号发送短信条数，计数器
     */
    public static KeyGenerator STR_MOBILE_MAX_SMS = BASE.copy().setGroup("cache").setKey("total");
}
