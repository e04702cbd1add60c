/*
 * Redis key generators in the user module for a user's latest gold flow info: a template under
 * group account with key parts flow, gold, latest and info.
 */
package com.zennerix.fossicker.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class AccountFlowRedisKey {
    private static KeyGenerator BASE_KEY =
        DefaultKeyGenerator.build()
            .setModule("user");

    public static KeyGenerator LATEST_CAN_DOUBLE_GOLD_FLOW_INFO =
        BASE_KEY.copy()
            .setGroup("account")
            .appendKey("flow")
            .appendKey("gold")
            .appendKey("latest")
            .appendKey("info");

    public static KeyGenerator buildLastCanDoubleGoldFlowInfoKey(Long userId) {
        // Appends userId to a copy() of the template, giving one key per user.
        return LATEST_CAN_DOUBLE_GOLD_FLOW_INFO.copy()
            .appendKey(userId);
    }
}
