/*
 * Defines distributed-lock key generators for receiving debris, converting debris and receiving
 * debris red packets, all sharing one activity/distributed base.
 */
package com.zennerix.fossicker.activity.constants;

import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class DistributedLockContant {

    /**
     * Each public lock key copies this base and sets only its key segment.
     */
    private static final DefaultKeyGenerator BASE_KEY = DefaultKeyGenerator.build("activity","distributed");

    //领取碎片
    public static final DefaultKeyGenerator RECEIVE_DEBRIS_KEY = BASE_KEY.copy().setKey("receive_debris");

    //碎片转换
    public static final DefaultKeyGenerator CONVERSION_DEBRIS_KEY = BASE_KEY.copy().setKey("conversion_debris");

    //领取碎片红包
    public static final DefaultKeyGenerator RECEIVE_DEBRIS_RED_PACKET_KEY = BASE_KEY.copy().setKey("receive_debris_redPacket");

}
