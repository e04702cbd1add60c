/*
 * Checks that a mixed push tries its delivery strategies in the given order, by reading what the
 * push and SMS stubs recorded. Each test user's token, platform and notification flag decide
 * whether the app push can succeed.
 */
package com.zennerix.fossicker.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.facade.PushFacadeService;
import com.zennerix.fossicker.message.param.MixPushParam;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * push(MixPushParam): strategies tried in order until one succeeds.
 */
class MixPushTest extends MessageTestSupport {

    @Autowired
    private PushFacadeService pushFacadeService;

    /**
     * Each notice has the same type, amount 12.5 and an order number built from the user id, so
     * the expected text and SMS parameters can be predicted; strategies are added in the order
     * given.
     */
    private static MixPushParam orderNotice(long userId, PushStrategyEnum... strategies) {
        MixPushParam.MixPushParamBuilder builder = MixPushParam.builder().userId(userId)
                .notifyType(NotifyEnum.SELF_BUY_FINISH_ORDER)
                .addExtend(NotifyParamEnum.AMOUNT, new BigDecimal("12.5"))
                .addExtend(NotifyParamEnum.ORDER_NUM, "T-" + userId);
        for (PushStrategyEnum strategy : strategies) {
            builder.addStrategy(strategy);
        }
        return builder.build();
    }

    private List<Map<String, Object>> smsTo(String phone) {
        // SMS parameters begin with the phone and a comma (see the check below), so this matches
        // only this user's message.
        return received("chuanglan", call -> String.valueOf(call.get("params")).startsWith(phone + ","));
    }

    @Test
    void appPushWinsAndSmsIsNotSent() throws Exception {
        String phone = uniquePhone();
        long userId = user("mix-" + phone, phone, 2, true);

        pushFacadeService.push(orderNotice(userId, PushStrategyEnum.APP, PushStrategyEnum.SMS));

        Map<String, Object> body = child(awaitReceived("umeng", 1, umengToken("mix-" + phone)).get(0), "body");
        // Platform 2 is iOS in the user helper, so the text sits under payload.aps.alert; the
        // amount 12.5 appears as 12.50.
        assertEquals("您的订单T-" + userId + "已结算，返利12.50元已到账", child(body, "payload", "aps", "alert").get("body"));
        assertTrue(smsTo(phone).isEmpty());
    }

    @Test
    void userWithoutAppPushGetsTheSms() {
        String phone = uniquePhone();
        long noToken = user(null, phone, 1, true);
        // The stubs are read without waiting, so this relies on the SMS being recorded by the time
        // push returns; the parameters are phone, order number and amount.
        pushFacadeService.push(orderNotice(noToken, PushStrategyEnum.MAX_ATTEMPT));
        assertEquals(phone + ",T-" + noToken + ",12.50", smsTo(phone).get(0).get("params"));

        String mutedPhone = uniquePhone();
        long muted = user("muted-" + mutedPhone, mutedPhone, 1, false);
        // Notifications are off for this device, so the app strategy fails and the SMS one
        // delivers.
        pushFacadeService.push(orderNotice(muted, PushStrategyEnum.APP, PushStrategyEnum.SMS));
        assertEquals(1, smsTo(mutedPhone).size());
        assertTrue(received("umeng", umengToken("muted-" + mutedPhone)).isEmpty());
    }
}
