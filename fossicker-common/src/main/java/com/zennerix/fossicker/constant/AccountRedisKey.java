/*
 * Redis key generators for withdrawal counters in the user module's cache group. The commission
 * and gold counters each set one key name, while the activity gold key appends the parts withdraw,
 * gold and activity.
 */
package com.zennerix.fossicker.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class AccountRedisKey {

    private static final KeyGenerator BASE_KEY =
        DefaultKeyGenerator.build()
            .setModule("user")
            .setGroup("cache");

    public static final KeyGenerator COMMISSION_WITHDRAW_TIMES =
        BASE_KEY.copy()
            .setKey("commissionWithdrawTimes");

    public static final KeyGenerator GOLD_WITHDRAW_TIMES =
        BASE_KEY.copy()
            .setKey("goldWithdrawTimes");

    public static KeyGenerator ACTIVITY_GOLD_WITHDRAW_TIMES = BASE_KEY.copy().appendKey("withdraw").appendKey("gold")
        .appendKey("activity");
}
