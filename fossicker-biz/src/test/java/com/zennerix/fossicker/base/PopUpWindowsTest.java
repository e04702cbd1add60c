/*
 * Creates pop-ups at a random unused page position through the rule, material and window mappers,
 * then lists them for one test device and checks which names come back and in what order. The
 * listing applies the platform, end-time, delete, frequency, review, login and exclusion rules. It
 * also records in Redis how often each device saw each pop-up. Each test first retires any rules
 * left at its position and clears the cached position list. Afterwards it deletes every window it
 * made, with that window's rule and material, and clears both caches.
 */
package com.zennerix.fossicker.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennerix.fossicker.base.bo.UserPopUpedBO;
import com.zennerix.fossicker.base.constant.PopUpRedisConstant;
import com.zennerix.fossicker.base.domain.CommonPopUpWindowsMapper;
import com.zennerix.fossicker.base.domain.CommonPopUpWindowsMaterialMapper;
import com.zennerix.fossicker.base.domain.CommonPopUpWindowsRuleMapper;
import com.zennerix.fossicker.base.entity.CommonPopUpWindows;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsMaterial;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsRule;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The pop-up list of a page position through the filter chain, and close / click events. */
class PopUpWindowsTest extends BaseAreaTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Autowired
    private CommonPopUpWindowsMapper windowsMapper;

    @Autowired
    private CommonPopUpWindowsRuleMapper ruleMapper;

    @Autowired
    private CommonPopUpWindowsMaterialMapper materialMapper;

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final ObjectMapper json = new ObjectMapper();

    /**
     * Every window a test creates. Cleanup reads it to delete each window's rule and material too.
     */
    private final List<CommonPopUpWindows> windows = new ArrayList<>();

    /**
     * nextInt's upper bound is exclusive, so the position is 100 to 127 and always fits in a
     * signed byte.
     */
    private byte position;

    private String devcId;

    @BeforeEach
    void position() {
        // positions 100..127 are not used by the app; the list of a position is cached until cleared
        position = (byte) ThreadLocalRandom.current().nextInt(100, 128);
        devcId = unique();
        // Retires rules an earlier run left at this position, so only this test's pop-ups can be
        // listed.
        jdbcTemplate.update("UPDATE common_pop_up_windows_rule SET delete_flag = 1 WHERE position = ?", position);
        // A list cached for this position would hide newly inserted pop-ups.
        redisHashMapAdapter.remove(PopUpRedisConstant.POP_UP_POSITION_CACHE, String.valueOf(position));
    }

    @AfterEach
    void clean() {
        for (CommonPopUpWindows w : windows) {
            windowsMapper.deleteByPrimaryKey(w.getId());
            ruleMapper.deleteByPrimaryKey(w.getRuleId());
            materialMapper.deleteByPrimaryKey(w.getMaterialId());
        }
        redisHashMapAdapter.remove(PopUpRedisConstant.POP_UP_POSITION_CACHE, String.valueOf(position));
        // The device's showing counts would otherwise carry into a later run that used the same
        // id.
        redisHashMapAdapter.remove(PopUpRedisConstant.USER_POPUP_CACHE.copy().appendKey("DEVICE_" + devcId));
    }

    /** A live pop-up at the test position shown to everybody; the caller changes its rule and window. */
    private CommonPopUpWindows window(String name, int order, Consumer<CommonPopUpWindowsRule> ruleSetup, Consumer<CommonPopUpWindows> windowSetup) {
        CommonPopUpWindowsRule rule = new CommonPopUpWindowsRule();
        rule.setName(name);
        rule.setPosition((int) position);
        rule.setUserType((byte) 0);
        rule.setPlatform((byte) 0);
        rule.setAuditHide((byte) 0);
        rule.setLoginType((byte) 0);
        rule.setDeleteFlag(false);
        // The caller's rule changes run after the defaults and before the insert, so they override
        // the defaults and are stored.
        ruleSetup.accept(rule);
        ruleMapper.insert(rule);
        CommonPopUpWindowsMaterial material = new CommonPopUpWindowsMaterial();
        material.setName(name);
        material.setImgUrl("http://img/" + name + ".png");
        material.setJumpUrl("http://jump/" + name);
        material.setWidth(300);
        material.setHeight(400);
        material.setDeleteFlag(false);
        materialMapper.insert(material);
        CommonPopUpWindows window = new CommonPopUpWindows();
        window.setName(name);
        window.setType((byte) 0);
        window.setCategory((byte) 3);
        window.setRuleId(rule.getId());
        window.setMaterialId(material.getId());
        // The listing is sorted by this order value, not by insertion order.
        window.settOrder(order);
        // Live from a day before now to a day after, unless windowSetup changes the times.
        window.setStartTime(new Date(System.currentTimeMillis() - DAY));
        window.setEndTime(new Date(System.currentTimeMillis() + DAY));
        window.setDeleteFlag(false);
        windowSetup.accept(window);
        windowsMapper.insert(window);
        windows.add(window);
        return window;
    }

    /**
     * Same as the full builder but keeps the window's defaults.
     */
    private CommonPopUpWindows window(String name, int order, Consumer<CommonPopUpWindowsRule> ruleSetup) {
        return window(name, order, ruleSetup, w -> { });
    }

    /** The names listed for an Android 1.0.0 client on the test device; params override or add query parameters. */
    private List<String> list(String... params) throws Exception {
        // A LinkedHashMap keeps the default parameters in order. Extra name/value pairs replace a
        // default of the same name or are added. Params must come in pairs, or params[i + 1] is
        // out of bounds.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("position", String.valueOf(position));
        query.put("platform", "1");
        query.put("curVer", "1.0.0");
        query.put("devcId", devcId);
        for (int i = 0; i < params.length; i += 2) {
            query.put(params[i], params[i + 1]);
        }
        MockHttpServletRequestBuilder request = get("/base/popUpWindows");
        query.forEach(request::param);
        JsonNode result = json.readTree(mockMvc.perform(request).andReturn().getResponse().getContentAsString()).get("result");
        List<String> names = new ArrayList<>();
        // Names are collected in the order the response lists them.
        result.forEach(node -> names.add(node.get("name").asText()));
        return names;
    }

    @Test
    void listShowsLivePopUpsOfThePositionInOrderAndCountsEachShowing() throws Exception {
        // "second" is created first, but its order of 2 puts it after "first".
        CommonPopUpWindows second = window("second", 2, r -> { });
        window("first", 1, r -> { });
        // The iOS-only, ended and deleted pop-ups must all be left out of an Android listing.
        window("ios", 3, r -> r.setPlatform((byte) 2));
        window("ended", 4, r -> { }, w -> w.setEndTime(new Date(System.currentTimeMillis() - 1000)));
        window("deleted", 5, r -> { }, w -> w.setDeleteFlag(true));

        mockMvc.perform(get("/base/popUpWindows").param("position", String.valueOf(position))
                        .param("platform", "1").param("devcId", devcId))
                .andExpect(jsonPath("$.result[0].name").value("first"))
                .andExpect(jsonPath("$.result[1].name").value("second"))
                .andExpect(jsonPath("$.result[1].id").value(second.getId()))
                .andExpect(jsonPath("$.result[1].url").value("http://jump/second"))
                .andExpect(jsonPath("$.result[1].imgUrl").value("http://img/second.png"))
                .andExpect(jsonPath("$.result[1].width").value(300))
                .andExpect(jsonPath("$.result.length()").value(2));
        // One listing counts one showing in the device's record, stored under the key DEVICE_ plus
        // the device id.
        UserPopUpedBO record = redisHashMapAdapter.get(PopUpRedisConstant.USER_POPUP_CACHE.copy().appendKey("DEVICE_" + devcId),
                String.valueOf(second.getId()), UserPopUpedBO.class);
        assertEquals(1, record.getTimes());
    }

    @Test
    void totalAndDailyLimitsCapTheShowings() throws Exception {
        // Frequency type 1 caps total showings and type 2 caps showings per day, both at two here.
        window("total2", 1, r -> { r.setFrequencyType((byte) 1); r.setTimes(2); });
        CommonPopUpWindows daily = window("daily2", 2, r -> { r.setFrequencyType((byte) 2); r.setTimes(2); });
        // shown twice yesterday: today counts from 0 again
        KeyGenerator userKey = PopUpRedisConstant.USER_POPUP_CACHE.copy().appendKey("DEVICE_" + devcId);
        // Two showings dated yesterday must not count toward today's daily cap.
        UserPopUpedBO yesterday = new UserPopUpedBO();
        yesterday.setPopUpId(daily.getId());
        yesterday.setTimes(2);
        yesterday.setDay(new Date(System.currentTimeMillis() - DAY));
        redisHashMapAdapter.put(userKey, String.valueOf(daily.getId()), yesterday);

        assertEquals(Arrays.asList("total2", "daily2"), list());
        assertEquals(Arrays.asList("total2", "daily2"), list());
        // The third listing is empty. total2 has reached two in all, and daily2 two today.
        assertEquals(Arrays.asList(), list());
        // Today's count replaced yesterday's two rather than adding to it, so it stays at 2 and
        // does not reach 4.
        assertEquals(2, redisHashMapAdapter.get(userKey, String.valueOf(daily.getId()), UserPopUpedBO.class).getTimes());
    }

    @Test
    void reviewAndLoginStateHidePopUps() throws Exception {
        // Audit hiding is 1. Login type 2 shows only to logged-in users, type 1 only to logged-out
        // ones.
        window("auditHidden", 1, r -> r.setAuditHide((byte) 1));
        window("loggedIn", 2, r -> r.setLoginType((byte) 2));
        window("loggedOut", 3, r -> r.setLoginType((byte) 1));
        // A version on a throwaway channel with audit_status 1, so it counts as in store review.
        String version = "3.3." + System.nanoTime() % 100000;
        jdbcTemplate.update("INSERT INTO client_channel_info (code, name, mobile_type) VALUES (?, 'test', 1)", "a" + devcId);
        Long channelId = jdbcTemplate.queryForObject("SELECT id FROM client_channel_info WHERE code = ?", Long.class, "a" + devcId);
        jdbcTemplate.update("INSERT INTO client_app_version (channel_id, version, status, audit_status) VALUES (?, ?, 1, 1)", channelId, version);
        String userId = String.valueOf(System.nanoTime());
        try {
            // Version 1.0.0 is not in review and the user has no token. Both auditHidden and
            // loggedOut are shown.
            assertEquals(Arrays.asList("auditHidden", "loggedOut"), list("userId", userId));
            // On the in-review version, auditHidden disappears.
            assertEquals(Arrays.asList("loggedOut"), list("userId", userId, "curVer", version));
            // A token in the user-token hash makes the user logged in. loggedIn is then shown and
            // loggedOut is hidden.
            redisHashMapAdapter.put(UserRedisKeyConstant.HASH_USER_TOKEN, userId, "token");
            assertEquals(Arrays.asList("auditHidden", "loggedIn"), list("userId", userId));
        } finally {
            redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_TOKEN, userId);
            redisHashMapAdapter.remove(PopUpRedisConstant.USER_POPUP_CACHE.copy().appendKey(userId));
            jdbcTemplate.update("DELETE FROM client_app_version WHERE channel_id = ?", channelId);
            jdbcTemplate.update("DELETE FROM client_channel_info WHERE id = ?", channelId);
        }
    }

    @Test
    void aShownPopUpExcludesTheTypesIdsAndCategoriesItNames() throws Exception {
        // Its order is 5, so it would be listed last if nothing excluded it.
        CommonPopUpWindows byId = window("byId", 5, r -> { });
        // the rule the admin writes: keys unquoted
        window("first", 1, r -> r.setExclusionJson("{type: 3, exclusionPopUpTypes: [5], exclusionPopUpIds: [" + byId.getId()
                + "], exclusionCategories: [1, 2]}"));
        // Type 5 and category 1 match the exclusions of "first", the first pop-up shown. Together
        // with byId they are left out, while "other" keeps the default type and category and
        // stays.
        window("novice", 2, r -> { }, w -> w.setType((byte) 5));
        window("system", 3, r -> { }, w -> w.setCategory((byte) 1));
        window("other", 4, r -> { });
        assertEquals(Arrays.asList("first", "other"), list());
    }

    @Test
    void closeAndClickReportSuccess() throws Exception {
        CommonPopUpWindows window = window("closed", 1, r -> { });
        // Two event types and a body with only a user id must all be answered with code 200 and
        // true.
        for (String body : new String[]{"{\"userId\":1,\"type\":19,\"popUpId\":" + window.getId() + "}",
                "{\"userId\":1,\"type\":1,\"popUpId\":" + window.getId() + "}", "{\"userId\":1}"}) {
            mockMvc.perform(post("/base/popUpWindows/close").contentType(MediaType.APPLICATION_JSON).content(body))
                    .andExpect(jsonPath("$.code").value(200))
                    .andExpect(jsonPath("$.result").value(true));
        }
        mockMvc.perform(post("/base/popUpWindows/click").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"userId\":1,\"popUpId\":" + window.getId() + "}"))
                .andExpect(jsonPath("$.result").value(true));
    }
}
