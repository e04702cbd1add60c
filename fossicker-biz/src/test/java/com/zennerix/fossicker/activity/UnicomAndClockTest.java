/*
 * Exercises the phone-number campaign and the daily clock-in through HTTP calls, then checks the
 * replies against database rows, a stub server's record of sent messages and the clock-in data
 * kept in a Redis hash. Each test works on an id from uniqueId(), so runs do not see each other's
 * rows. Before calling the clock endpoints, the helpers can write a streak straight into Redis.
 * That lets a test start from a state that would otherwise take several real days to reach.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.model.vo.ClockInfo;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/** The Unicom King-card campaign, clocking in for phone credit and asking whether it was received. */
class UnicomAndClockTest extends ActivityAreaTest {

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * Base URL of the stub server, which records the messages the application sends.
     */
    @Value("${stubs.base-url}")
    private String stubs;

    /**
     * Posts one applicant's details to the collect endpoint with a fixed contact phone, and
     * returns the parsed result node.
     */
    private JsonNode collect(String name, String idCard, String phoneNumb) throws Exception {
        String body = "{\"name\":\"" + name + "\",\"idCard\":\"" + idCard + "\",\"contactPhone\":\"13900000000\",\"phoneNumb\":\"" + phoneNumb + "\"}";
        return result(mockMvc.perform(post("/1/activity/unicom/collect").contentType(MediaType.APPLICATION_JSON).content(body)));
    }

    @Test
    void matchCollectAndSendTheCode() throws Exception {
        // The digits of the id from index 7 on. Both inserted numbers end in them, so a match
        // query on this suffix finds exactly these two numbers and no other run's.
        String part = String.valueOf(uniqueId()).substring(7);
        String chosen = "186" + part;
        String other = "185" + part;
        // Both numbers start usable (usable = 1), so the match list offers both before anyone
        // collects one.
        jdbc.update("INSERT INTO activity_unicom_phone_info (phone_numb, usable) VALUES (?, 1), (?, 1)", chosen, other);

        JsonNode page = result(mockMvc.perform(get("/1/activity/unicom/phoneMatchList").param("matchPhone", part)));
        assertEquals(2, page.get("list").size());

        String idCard = "id" + part;
        // A successful collect binds the number to the id card. The number then leaves the match
        // list, and its row keeps the id card, as the next lines check.
        assertTrue(collect("张三", idCard, chosen).get("success").asBoolean());
        page = result(mockMvc.perform(get("/1/activity/unicom/phoneMatchList").param("matchPhone", part)));
        assertEquals(1, page.get("list").size());
        assertEquals(other, page.get("list").get(0).asText());
        assertEquals(idCard, jdbc.queryForObject("SELECT id_card FROM activity_unicom_phone_info WHERE phone_numb = ?", String.class, chosen));

        // a taken number is refused and nothing of the second applicant is kept
        JsonNode taken = collect("李四", idCard + "b", chosen);
        // The number is already bound, so the second applicant is refused. No campaign row is
        // written for the second id card.
        assertFalse(taken.get("success").asBoolean());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM activity_unicom_info WHERE id_card = ?", Integer.class, idCard + "b"));
        // a missing field is reported by its message
        JsonNode invalid = collect("", idCard, other);
        assertFalse(invalid.get("success").asBoolean());
        assertEquals("请填写姓名", invalid.get("lastMessage").asText());

        // "13" plus the last nine characters of the suffix gives an eleven-character number. The
        // suffix therefore needs at least nine characters, or substring throws.
        String phone = "13" + part.substring(part.length() - 9);
        assertTrue(result(mockMvc.perform(get("/1/activity/unicom/sendMsg").param("phonNumb", phone))).get("success").asBoolean());
        // The stub reports what it received. The whole text is the failure message at the next
        // line, so a failed match shows what arrived.
        String received = new RestTemplate().getForObject(stubs + "/received/unicom", String.class);
        assertTrue(received.contains(phone), received);
        // A five-digit number is refused.
        assertFalse(result(mockMvc.perform(get("/1/activity/unicom/sendMsg").param("phonNumb", "12345"))).get("success").asBoolean());
    }

    private JsonNode clockInfo(long userId) throws Exception {
        return result(mockMvc.perform(get("/1/activity/clock/clockActivityInfo").param("userId", String.valueOf(userId))));
    }

    private JsonNode clockIn(long userId) throws Exception {
        return result(mockMvc.perform(post("/1/activity/clock/clockOperateCallBack").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userId\":" + userId + "}")));
    }

    /**
     * Stores a streak of the given number of days, whose last clock-in is daysAgo days before now.
     * For example, seed(u, 6, 1) means six days in a row ending yesterday, so clocking in today
     * makes the seventh.
     */
    private void seed(long userId, int days, int daysAgo) {
        redisHashMapAdapter.put(ActivityRedisKey.CLOCK_ACTIVITY_INFO_KEY, String.valueOf(userId), ClockInfo.builder()
                .clockLastDays(days).clockLastTime(DateUtils.addField(new Date(), Calendar.DATE, -daysAgo)).build());
    }

    @Test
    void clockInOncePerDay() throws Exception {
        long userId = uniqueId();
        // A user with no clock-in data gets button status 1.
        assertEquals(1, clockInfo(userId).get("buttonStatus").asInt());

        JsonNode clocked = clockIn(userId);
        assertEquals(1, clocked.get("clockLastDays").asInt());
        assertEquals(1, clocked.get("clockToday").asInt());
        assertEquals(2, clocked.get("buttonStatus").asInt());
        // A second clock-in on the same day leaves the streak at 1.
        assertEquals(1, clockIn(userId).get("clockLastDays").asInt());
    }

    @Test
    void theSeventhDayInARowGrantsPhoneCreditOnce() throws Exception {
        long userId = uniqueId();
        String received = "/1/activity/debris/hasReceiveCharge";
        assertFalse(result(mockMvc.perform(get(received).param("userId", String.valueOf(userId)))).asBoolean());
        seed(userId, 6, 1);
        JsonNode clocked = clockIn(userId);
        assertEquals(7, clocked.get("clockLastDays").asInt());
        assertEquals(3, clocked.get("buttonStatus").asInt());
        // granted with source 3 (clock-in), which the debris page asks about
        assertEquals(10, jdbc.queryForObject("SELECT COUNT(*) FROM activity_telephone_charge WHERE user_id = ? AND source = 3", Integer.class, userId));
        assertTrue(result(mockMvc.perform(get(received).param("userId", String.valueOf(userId)))).asBoolean());

        // Re-seeding to six days ending yesterday reaches a seventh day again. The count at the
        // next line covers every source and stays at ten, so the credit is granted once per user.
        seed(userId, 6, 1);
        clockIn(userId);
        assertEquals(10, jdbc.queryForObject("SELECT COUNT(*) FROM activity_telephone_charge WHERE user_id = ?", Integer.class, userId));
    }

    @Test
    void aMissedDayStartsTheStreakAgain() throws Exception {
        long userId = uniqueId();
        // The last clock-in was two days ago, so yesterday was missed. The info call reports 0,
        // and the next clock-in starts again at 1.
        seed(userId, 5, 2);
        assertEquals(0, clockInfo(userId).get("clockLastDays").asInt());
        assertEquals(1, clockIn(userId).get("clockLastDays").asInt());
    }
}
