/*
 * Tests daily sign-in, its calendar and status endpoints, and doubling of the sign reward,
 * checking the gold in user_account against the amounts from SignConfig. Redis locks are taken
 * under another owner to show that a sign or a doubling made while one is under way returns a null
 * result and pays nothing. Past days are simulated by dayPasses moving the user's sign logs back
 * in time.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.model.DayRewardModel;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.service.config.SignConfig;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.tools.DateUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/** Daily sign-in, the sign calendar and status, and doubling the sign reward. */
class SignTest extends ActivityAreaTest {

    @Autowired
    private SignConfig signConfig;
    @Autowired
    private DistributedLock distributedLock;

    private long newUser() {
        long userId = uniqueId();
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, create_time, modify_time) VALUES (?, 'u', 1, 0, NOW(), NOW())", userId);
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", userId);
        return userId;
    }

    /**
     * Reads usable_gold, where each paid reward lands.
     */
    private long gold(long userId) {
        return jdbc.queryForObject("SELECT usable_gold FROM user_account WHERE user_id = ?", Long.class, userId);
    }

    /**
     * The gold one sign pays on the given streak day: the configured reward plus its extra reward.
     */
    private int dayReward(int day) {
        DayRewardModel model = signConfig.getDayReward().get(day);
        return model.getReward() + model.getExtraReward();
    }

    private JsonNode sign(long userId) throws Exception {
        return result(mockMvc.perform(get("/activity/sign/day").param("userId", "" + userId)));
    }

    /** Moves the user's sign-ins one day back, as if they had been made yesterday. */
    private void dayPasses(long userId) {
        jdbc.update("UPDATE activity_sign_log SET create_time = create_time - INTERVAL 1 DAY WHERE user_id = ?", userId);
    }

    @Test
    void consecutiveDaysGiveTheConfiguredGoldOncePerDay() throws Exception {
        long userId = newUser();
        // while another sign of the same user is under way, this one signs and pays nothing
        String lock = ActivityRedisKeyConstant.ACTIVITY_SIGN_DAY.copy().appendKey(userId).gen();
        // Takes the same lock key the sign uses, under another owner value, so the sign below
        // finds it held.
        assertTrue(distributedLock.lock(lock, "other"));
        assertTrue(sign(userId).isNull());
        distributedLock.unlock(lock, "other");
        assertEquals(0, gold(userId));
        JsonNode first = sign(userId);
        assertEquals(1, first.get("signDays").asInt());
        assertEquals(dayReward(1), first.get("rewardGold").asInt());
        // A second sign on the same day returns a null result and pays nothing more.
        assertTrue(sign(userId).isNull());
        assertEquals(dayReward(1), gold(userId));

        dayPasses(userId);
        JsonNode second = sign(userId);
        assertEquals(2, second.get("signDays").asInt());
        assertEquals(dayReward(2), second.get("rewardGold").asInt());
        // Gold is the sum of both days' rewards.
        assertEquals(dayReward(1) + dayReward(2), gold(userId));

        // a day missed starts again at day 1
        dayPasses(userId);
        dayPasses(userId);
        // After two shifts the last sign lies two days back, so yesterday is a gap and the count
        // restarts at 1.
        assertEquals(1, sign(userId).get("signDays").asInt());

        // a reward that cannot be paid keeps no sign log, so the user may sign again
        long noAccount = uniqueId();
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, create_time, modify_time) VALUES (?, 'u', 1, 0, NOW(), NOW())", noAccount);
        // A user without a user_account row cannot be paid; the exception reaches the test and no
        // sign log is kept.
        assertThrows(Exception.class, () -> sign(noAccount));
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM activity_sign_log WHERE user_id = ?", Integer.class, noAccount));
    }

    @Test
    void calendarAndStatusFollowTheSignIns() throws Exception {
        long userId = newUser();
        assertFalse(result(mockMvc.perform(get("/activity/sign/isSignToday").param("userId", "" + userId))).asBoolean());
        JsonNode week = result(mockMvc.perform(get("/activity/sign/getSevenDay").param("userId", "" + userId)));
        assertEquals(7, week.get("signDaysDtoList").size());
        // Before any sign, the first of the seven entries is marked as today's.
        assertTrue(week.get("signDaysDtoList").get(0).get("todayShowSign").asBoolean());

        sign(userId);
        assertTrue(result(mockMvc.perform(get("/activity/sign/isSignToday").param("userId", "" + userId))).asBoolean());
        JsonNode today = result(mockMvc.perform(get("/activity/sign/info/today").param("userId", "" + userId)));
        assertEquals(1, today.get("signDays").asInt());
        assertTrue(today.get("todaySignFlag").asBoolean());

        JsonNode calendar = result(mockMvc.perform(post("/activity/sign").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userId\":" + userId + "}")));
        // The calendar lists one entry fewer than the configured reward days; the first is signed
        // (status 1) and the second not yet (status 0).
        assertEquals(signConfig.getDayReward().size() - 1, calendar.get("signDaysDtoList").size());
        assertEquals(1, calendar.get("signDaysDtoList").get(0).get("status").asInt());
        assertEquals(0, calendar.get("signDaysDtoList").get(1).get("status").asInt());
        week = result(mockMvc.perform(get("/activity/sign/getSevenDay").param("userId", "" + userId)));
        // tomorrowGold is the day-2 reward alone, without its extra reward.
        assertEquals(signConfig.getDayReward().get(2).getReward(), week.get("tomorrowGold").asInt());
    }

    @Test
    void signRewardIsDoubledOnlyOnceADay() throws Exception {
        long userId = newUser();
        sign(userId);
        String body = "{\"type\":3,\"userId\":" + userId + ",\"curVer\":\"2.0.0\"}";
        // while another doubling of the same user and day is under way, this one adds nothing
        String lock = ActivityRedisKey.DOUBLE_GOLD_LIMIT.copy().appendKey(3).appendKey(userId).appendKey(DateUtils.getCurrentDate()).gen();
        assertTrue(distributedLock.lock(lock, "other"));
        assertTrue(result(mockMvc.perform(post("/activity/gold/double")
                .contentType(MediaType.APPLICATION_JSON).content(body))).isNull());
        distributedLock.unlock(lock, "other");
        assertEquals(dayReward(1), gold(userId));
        // The doubling answers the amount it added, the day-1 reward, so gold doubles.
        assertEquals(dayReward(1), result(mockMvc.perform(post("/activity/gold/double")
                .contentType(MediaType.APPLICATION_JSON).content(body))).asInt());
        // The gold flow row checked next lives in the table named by the last digit of the user
        // id, so user 12345 is in user_gold_flow_5.
        assertEquals(2 * dayReward(1), gold(userId));
        // the doubling is added to the sign-in's gold flow
        assertEquals(Long.valueOf(2 * dayReward(1)), jdbc.queryForObject("SELECT amount FROM user_gold_flow_" + (userId % 10)
                + " WHERE user_id = ? AND type = 'SIGN'", Long.class, userId));

        // A second doubling the same day returns a null result and leaves gold unchanged.
        assertTrue(result(mockMvc.perform(post("/activity/gold/double")
                .contentType(MediaType.APPLICATION_JSON).content(body))).isNull());
        assertEquals(2 * dayReward(1), gold(userId));
    }
}
