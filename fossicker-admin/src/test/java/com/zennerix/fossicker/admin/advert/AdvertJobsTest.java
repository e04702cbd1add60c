/*
 * Tests advert materials and adverts placed in a position, through the admin endpoints and, in the
 * last test, through biz's advert endpoint. setUp inserts a position of type 4 named with a random
 * tag, and every material title starts with that tag so cleanup can find it. Cleanup removes
 * material relations, then position relations, materials and the position, so no child row is left
 * pointing at a deleted parent. Eviction is checked by putting a marker in the Redis
 * position-cache hash under the position type and waiting for it to disappear after add, status
 * change and remove.
 */
package com.zennerix.fossicker.admin.advert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import com.zennerix.fossicker.admin.contant.AdvertKeysConstant;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.StreamSupport;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Adverts in positions and advert materials, evicting the position cache; fossicker-biz serves them. */
class AdvertJobsTest extends AdminTestBase {

    /**
     * Used both as the position_type in setUp and as the hash field of the cache marker, so the
     * marker sits under the field an edit to this position is expected to evict.
     */
    private static final String TYPE = "4";

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * Shared prefix of the position name and of all material titles, so lookups and cleanup by
     * title stay within this run.
     */
    private final String tag = "t-advert-" + ThreadLocalRandom.current().nextInt(1_000_000);

    private long positionId;

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        token = adminToken();
        // TYPE is concatenated into the SQL as a numeric literal, while the name goes in as a
        // bound parameter.
        jdbc.update("INSERT INTO activity_advert_position (advert_name, position_type) VALUES (?, " + TYPE + ")", tag);
        positionId = jdbc.queryForObject("SELECT id FROM activity_advert_position WHERE advert_name = ?", Long.class, tag);
    }

    @AfterEach
    void cleanUp() {
        // The join is needed because material relations point only at a position relation, not at
        // the position itself.
        jdbc.update("DELETE mr FROM activity_advert_material_relation mr JOIN activity_advert_position_relation r ON r.id = mr.relation_id WHERE r.position_id = ?", positionId);
        jdbc.update("DELETE FROM activity_advert_position_relation WHERE position_id = ?", positionId);
        jdbc.update("DELETE FROM activity_advert_material WHERE title LIKE ?", tag + "%");
        jdbc.update("DELETE FROM activity_advert_position WHERE id = ?", positionId);
    }

    /**
     * Returns -1 when the add answers false, so a test can assert a refused material; otherwise
     * the id is looked up by the unique title. The content keyword is what the search link is
     * built from.
     */
    private long material(String title, int followSelect, String followAction) throws Exception {
        Map<String, Object> param = new HashMap<>();
        param.put("title", title);
        param.put("type", 2);
        param.put("imgUrl", "http://img/" + title);
        param.put("followSelect", followSelect);
        param.put("followAction", followAction);
        param.put("content", "热词");
        JsonNode added = postJson("/api/admin/material/add", param, token);
        if (!added.path("result").asBoolean()) {
            return -1;
        }
        return jdbc.queryForObject("SELECT id FROM activity_advert_material WHERE title = ?", Long.class, title);
    }

    private void cache() {
        // Any value will do; the tests only check whether the field is still present.
        redisHashMapAdapter.put(AdvertKeysConstant.ADVERT_POSITION_CACHE, TYPE, "cached");
    }

    private boolean cached() {
        return redisHashMapAdapter.get(AdvertKeysConstant.ADVERT_POSITION_CACHE, TYPE, String.class) != null;
    }

    /**
     * materialIds is a comma-separated string of material ids, e.g. "12,13".
     */
    private Map<String, Object> advert(String materialIds, int order) {
        Map<String, Object> param = new HashMap<>();
        param.put("positionId", positionId);
        param.put("materialIds", materialIds);
        param.put("order", order);
        param.put("platform", 0);
        return param;
    }

    private JsonNode list() throws Exception {
        return call(get("/api/admin/advert/list").param("positionId", String.valueOf(positionId)), token).path("result").path("list");
    }

    @Test
    void materialsBuildTheirLinkFromTheFollowAction() throws Exception {
        // Follow type 1 with a non-numeric action is refused. With "5566" it builds the
        // goods-detail link; type 3 builds a search link from the URL-encoded content keyword.
        assertEquals(-1, material(tag + "-bad", 1, "abc"));
        long goods = material(tag + "-goods", 1, "5566");
        assertEquals("qtj://goods/goodsDetail?goodsId=5566", jdbc.queryForObject("SELECT url FROM activity_advert_material WHERE id = ?", String.class, goods));
        long search = material(tag + "-search", 3, null);
        assertEquals("qtj://goods/goodsSearch?keyword=%E7%83%AD%E8%AF%8D", jdbc.queryForObject("SELECT url FROM activity_advert_material WHERE id = ?", String.class, search));

        JsonNode query = call(get("/api/admin/material/query").param("id", String.valueOf(goods)), token).path("result");
        assertEquals("5566", query.path("followAction").asText());
        JsonNode list = call(get("/api/admin/material/list").param("title", tag), token).path("result");
        // Total is 2, not 3, because the refused material was never stored.
        assertEquals(2, list.path("total").asInt());

        Map<String, Object> update = new HashMap<>();
        update.put("id", goods);
        update.put("title", tag + "-goods2");
        update.put("followSelect", 2);
        update.put("followAction", "http://example/x");
        // With follow type 2 the action itself becomes the stored url, unchanged.
        assertTrue(postJson("/api/admin/material/update", update, token).path("result").asBoolean());
        assertEquals("http://example/x", jdbc.queryForObject("SELECT url FROM activity_advert_material WHERE id = ?", String.class, goods));

        assertTrue(call(get("/api/admin/material/remove").param("id", String.valueOf(search)), token).path("result").asBoolean());
        // After the search material is removed, only the goods material still matches the tag.
        assertEquals(1, call(get("/api/admin/material/list").param("title", tag), token).path("result").path("total").asInt());
    }

    @Test
    void advertsTakeMaterialsOrderAndShelfStatusAndEvictThePositionCache() throws Exception {
        long m1 = material(tag + "-m1", 0, null);
        long m2 = material(tag + "-m2", 0, null);
        assertTrue(call(get("/api/admin/advert/position"), token).path("result").toString().contains(tag));

        // The marker is set right before the add, so its absence afterwards shows the add evicted
        // it.
        cache();
        assertTrue(postJson("/api/admin/advert/add", advert(m1 + "," + m2, 1), token).path("result").asBoolean());
        assertFalse(cached());
        JsonNode first = list().get(0);
        assertEquals(2, first.path("materialIds").asText().split(",").length);
        // A newly added advert reports statusType 1 and lists both of its materials.
        assertEquals(1, first.path("statusType").asInt());
        long firstId = first.path("relationId").asLong();

        // a second advert at the same order pushes the first one back
        postJson("/api/admin/advert/add", advert(String.valueOf(m2), 1), token);
        // Both adverts asked for order 1; the new one takes it and the earlier one moves to 2.
        assertEquals(2, jdbc.queryForObject("SELECT material_order FROM activity_advert_position_relation WHERE id = ?", Integer.class, firstId));

        Map<String, Object> update = advert(String.valueOf(m1), 5);
        update.put("relationId", firstId);
        postJson("/api/admin/advert/update", update, token);
        // Moving the first advert to order 5 puts it second in the list, now holding only m1.
        assertEquals(String.valueOf(m1), list().get(1).path("materialIds").asText());

        cache();
        Map<String, Object> status = new HashMap<>();
        // The status request carries the relation id, although the key is named positionId.
        status.put("positionId", firstId);
        status.put("statusType", 2);
        postJson("/api/admin/advert/status", status, token);
        assertEquals(2, jdbc.queryForObject("SELECT status_type FROM activity_advert_position_relation WHERE id = ?", Integer.class, firstId));
        // Eviction after a status change may happen some time after the call returns, so this
        // polls up to 50 times at 100 ms, about five seconds, before the final check.
        for (int i = 0; i < 50 && cached(); i++) {
            Thread.sleep(100);
        }
        assertFalse(cached());

        postJson("/api/admin/advert/remove", java.util.Collections.singletonMap("relationId", firstId), token);
        assertEquals(1, list().size());
        // Remove is checked without polling: the marker must already be gone when the call
        // returns.
        assertNull(redisHashMapAdapter.get(AdvertKeysConstant.ADVERT_POSITION_CACHE, TYPE, String.class));
    }

    @Test
    void anAdvertMadeHereIsServedByBiz() throws Exception {
        // a position type of its own (100..127 are not the app's), so biz loads it afresh
        int type = ThreadLocalRandom.current().nextInt(100, 128);
        // The advert is added only after the type changes, so biz reads it under the new type.
        jdbc.update("UPDATE activity_advert_position SET position_type = ? WHERE id = ?", type, positionId);
        long m = material(tag + "-served", 1, "5566");
        assertTrue(postJson("/api/admin/advert/add", advert(String.valueOf(m), 1), token).path("result").asBoolean());

        // The biz endpoint is called directly; other adverts may share the type, so the advert is
        // found by its title, and orElseThrow fails the test if it is missing.
        JsonNode served = bizGet("/activity/advert?position=" + type + "&platform=1").path("result");
        JsonNode advert = StreamSupport.stream(served.spliterator(), false)
                .filter(a -> (tag + "-served").equals(a.path("title").asText())).findFirst().orElseThrow(AssertionError::new);
        // The served advert carries the link built from follow type 1 and the image url given at
        // creation.
        assertEquals("qtj://goods/goodsDetail?goodsId=5566", advert.path("url").asText());
        assertEquals("http://img/" + tag + "-served", advert.path("imgUrl").asText());
    }
}
