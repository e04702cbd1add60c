/*
 * Exercises the pop-up admin API for rules, materials and windows. Helpers create a rule and a
 * material through their endpoints and read the ids back by name. A window then links the two,
 * with a validity span and an order. Every name starts with a random tag and every rule uses a
 * random position, so cleanUp deletes by tag and clears only that position's cache entry. Cache
 * tests plant a marker under the position and expect each write to remove it, and one test asks
 * biz for the position and finds the new window there.
 */
package com.zennerix.fossicker.admin.pop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import com.zennerix.fossicker.enums.PopUpRedisConstant;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.StreamSupport;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Pop-up windows, their materials and their rules: stored where fossicker-biz reads them, its cache evicted;
 * biz serves them.
 */
class PopUpJobsTest extends AdminTestBase {

    /**
     * Used directly to plant, read and remove the cache entries the tests check.
     */
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    private final String tag = "t" + ThreadLocalRandom.current().nextInt(1_000_000);

    // positions 100..127 are not used by the app (biz reads a position as a byte)
    private final int position = ThreadLocalRandom.current().nextInt(100, 128);

    private String token;

    @BeforeEach
    void login() throws Exception {
        token = adminToken();
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM common_pop_up_windows WHERE name LIKE ?", tag + "%");
        jdbc.update("DELETE FROM common_pop_up_windows_material WHERE name LIKE ?", tag + "%");
        jdbc.update("DELETE FROM common_pop_up_windows_rule WHERE name LIKE ?", tag + "%");
        // Clears this position's entry whether or not a write in the test already evicted it, so a
        // planted marker never outlives the test.
        redisHashMapAdapter.remove(PopUpRedisConstant.POP_UP_POSITION_CACHE, String.valueOf(position));
    }

    private long createRule() throws Exception {
        // Passes no loginType, so the rule gets the server default, which
        // rulesGetDefaultsAndAreListed shows is 2.
        return createRule(null);
    }

    /**
     * The rule name is fixed per test, so calling this twice in one test would make the id lookup
     * find two rows and throw.
     */
    private long createRule(Integer loginType) throws Exception {
        Map<String, Object> rule = new HashMap<>();
        rule.put("loginType", loginType);
        rule.put("name", tag + "-rule");
        rule.put("userType", 0);
        rule.put("position", position);
        rule.put("frequencyType", 2);
        rule.put("times", 1);
        rule.put("auditHide", 0);
        rule.put("platform", 0);
        assertEquals(200, postJson("/api/admin/popUp/rule/create", rule, token).path("code").asInt());
        // The create endpoint returns only a code, so the new id is read back by the unique tagged
        // name.
        return jdbc.queryForObject("SELECT id FROM common_pop_up_windows_rule WHERE name = ?", Long.class, tag + "-rule");
    }

    /**
     * jumpType 1 needs a commodityId, which is why one is always set here;
     * materialsJumpingToAGoodNeedItsId shows the refusal when it is missing.
     */
    private long createMaterial(String name) throws Exception {
        Map<String, Object> material = new HashMap<>();
        material.put("name", name);
        material.put("imgUrl", "http://img/" + name);
        material.put("jumpType", 1);
        material.put("commodityId", "5566");
        assertEquals(200, postJson("/api/admin/popUp/material/create", material, token).path("code").asInt());
        return jdbc.queryForObject("SELECT id FROM common_pop_up_windows_material WHERE name = ?", Long.class, name);
    }

    /**
     * Builds a window body; nothing is posted here. The times are formatted in GMT+8 rather than
     * the JVM zone, and the span runs from an hour ago to an hour ahead, so the window is active
     * when the test runs.
     */
    private Map<String, Object> window(String name, long ruleId, long materialId, int order) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Map<String, Object> window = new HashMap<>();
        window.put("name", name);
        window.put("ruleId", ruleId);
        window.put("materialId", materialId);
        window.put("startTime", format.format(new Date(System.currentTimeMillis() - 3_600_000)));
        window.put("endTime", format.format(new Date(System.currentTimeMillis() + 3_600_000)));
        window.put("tOrder", order);
        return window;
    }

    /**
     * Any non-null value marks the position as cached, so positionCached() turning false shows
     * that a write evicted it.
     */
    private void cachePosition() {
        redisHashMapAdapter.put(PopUpRedisConstant.POP_UP_POSITION_CACHE, String.valueOf(position), "cached");
    }

    private boolean positionCached() {
        return redisHashMapAdapter.get(PopUpRedisConstant.POP_UP_POSITION_CACHE, String.valueOf(position), String.class) != null;
    }

    @Test
    void rulesGetDefaultsAndAreListed() throws Exception {
        long ruleId = createRule();
        // The rule was created without loginType; the row shows that the server filled in
        // login_type, category and exclusion_json.
        Map<String, Object> rule = jdbc.queryForMap("SELECT login_type, category, exclusion_json FROM common_pop_up_windows_rule WHERE id = ?", ruleId);
        assertEquals(2, ((Number) rule.get("login_type")).intValue());
        assertEquals(3, ((Number) rule.get("category")).intValue());
        assertTrue(rule.get("exclusion_json").toString().contains("exclusionPopUpTypes: [5]"));

        // Only this test's rule carries the tag in its name, so it is the first and only entry
        // listed.
        JsonNode list = call(get("/api/admin/popUp/rule").param("name", tag), token);
        assertEquals(ruleId, list.path("result").path("list").get(0).path("id").asLong());
        JsonNode detail = call(get("/api/admin/popUp/rule/detail/" + ruleId), token);
        assertEquals(position, detail.path("result").path("position").asInt());
    }

    @Test
    void materialsJumpingToAGoodNeedItsId() throws Exception {
        Map<String, Object> material = new HashMap<>();
        material.put("name", tag + "-m0");
        material.put("imgUrl", "http://img/m0");
        material.put("jumpType", 1);
        // Same as createMaterial but without commodityId, so the refusal text comes back in msg.
        assertEquals("选择跳转商品时，商品id不能为空", postJson("/api/admin/popUp/material/create", material, token).path("msg").asText());

        long materialId = createMaterial(tag + "-m1");
        JsonNode detail = call(get("/api/admin/popUp/material/detail/" + materialId), token);
        // The jump URL is built from the commodityId 5566 given in createMaterial.
        assertEquals("qtj://goods/goodsDetail?goodsId=5566", detail.path("result").path("jumpUrl").asText());
        assertEquals("5566", detail.path("result").path("commodityId").asText());
        JsonNode all = call(get("/api/admin/popUp/material/listAll"), token);
        // listAll reports each material as its id and name joined by a space, for example "12
        // t123-m1".
        assertTrue(all.path("result").toString().contains(materialId + " " + tag + "-m1"));
    }

    @Test
    void windowsAreCreatedInOrderEditedAndDeletedEvictingThePositionCache() throws Exception {
        long ruleId = createRule();
        long materialId = createMaterial(tag + "-m");

        // Planted before the create so the eviction done by that write can be observed.
        cachePosition();
        assertEquals(200, postJson("/api/admin/popUp/create", window(tag + "-w1", ruleId, materialId, 1), token).path("code").asInt());
        assertFalse(positionCached());
        long first = jdbc.queryForObject("SELECT id FROM common_pop_up_windows WHERE name = ?", Long.class, tag + "-w1");
        assertEquals(1, jdbc.queryForObject("SELECT t_order FROM common_pop_up_windows WHERE id = ?", Integer.class, first));

        // a second window at the same order of the same position pushes the first one back
        postJson("/api/admin/popUp/create", window(tag + "-w2", ruleId, materialId, 1), token);
        // The first window moves from order 1 to order 2, while the new one takes order 1.
        assertEquals(2, jdbc.queryForObject("SELECT t_order FROM common_pop_up_windows WHERE id = ?", Integer.class, first));

        JsonNode list = call(get("/api/admin/popUp").param("name", tag), token);
        assertEquals(2, list.path("result").path("list").size());
        assertEquals(2, list.path("result").path("list").get(0).path("status").asInt());

        // Edits the first window's name and order. The body is a full window, with the id added so
        // the update targets it.
        Map<String, Object> update = window(tag + "-w1b", ruleId, materialId, 7);
        update.put("id", first);
        cachePosition();
        assertEquals(200, postJson("/api/admin/popUp/update", update, token).path("code").asInt());
        assertFalse(positionCached());
        JsonNode detail = call(get("/api/admin/popUp/detail/" + first), token);
        assertEquals(tag + "-w1b", detail.path("result").path("name").asText());
        assertEquals(7, jdbc.queryForObject("SELECT t_order FROM common_pop_up_windows WHERE id = ?", Integer.class, first));

        // editing the material evicts the positions of the windows that use it
        cachePosition();
        Map<String, Object> material = new HashMap<>();
        material.put("id", materialId);
        material.put("name", tag + "-m-new");
        material.put("imgUrl", "http://img/new");
        // jumpType 2 is accepted without a commodityId, unlike jumpType 1.
        material.put("jumpType", 2);
        assertEquals(200, postJson("/api/admin/popUp/material/update", material, token).path("code").asInt());
        assertFalse(positionCached());

        Map<String, Object> id = new HashMap<>();
        id.put("id", first);
        postJson("/api/admin/popUp/delete", id, token);
        // Deleting only sets delete_flag, so the row stays and can still be read, but the list
        // then shows just the other window.
        assertTrue(jdbc.queryForObject("SELECT delete_flag FROM common_pop_up_windows WHERE id = ?", Boolean.class, first));
        assertEquals(1, call(get("/api/admin/popUp").param("name", tag), token).path("result").path("list").size());
    }

    @Test
    void aWindowMadeHereIsServedByBiz() throws Exception {
        // loginType 0 is passed explicitly here instead of the default 2 the other tests get.
        long ruleId = createRule(0);
        long materialId = createMaterial(tag + "-served");
        assertEquals(200, postJson("/api/admin/popUp/create", window(tag + "-served", ruleId, materialId, 1), token).path("code").asInt());

        // The window is searched for by name among everything biz serves for the position, since
        // other windows may share it.
        JsonNode served = bizGet("/base/popUpWindows?position=" + position + "&platform=1&curVer=1.0.0&devcId=" + tag).path("result");
        JsonNode window = StreamSupport.stream(served.spliterator(), false)
                .filter(w -> (tag + "-served").equals(w.path("name").asText())).findFirst().orElseThrow(AssertionError::new);
        assertEquals("http://img/" + tag + "-served", window.path("imgUrl").asText());
        assertEquals("qtj://goods/goodsDetail?goodsId=5566", window.path("url").asText());
        // Removes the per-device entry kept for the devcId sent above; cleanUp only clears the
        // position entry.
        redisHashMapAdapter.remove(PopUpRedisConstant.USER_POPUP_CACHE.copy().appendKey("DEVICE_" + tag));
    }

    @Test
    void startAfterEndIsRefused() throws Exception {
        long ruleId = createRule();
        Map<String, Object> window = window(tag + "-bad", ruleId, 1, 1);
        Object start = window.get("startTime");
        // Swaps the two times so the start is an hour after the end.
        window.put("startTime", window.get("endTime"));
        window.put("endTime", start);
        assertEquals(400, postJson("/api/admin/popUp/create", window, token).path("code").asInt());
        // queryForList returns an empty list instead of throwing when nothing matches, so this
        // asserts that no row was stored under the name.
        assertNull(jdbc.queryForList("SELECT id FROM common_pop_up_windows WHERE name = ?", Long.class, tag + "-bad").stream().findFirst().orElse(null));
    }
}
