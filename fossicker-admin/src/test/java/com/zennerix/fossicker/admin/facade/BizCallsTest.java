/*
 * Checks admin endpoints that reach the running biz service through Feign calls: commodity info
 * for goods stored by storeGoods, and a lottery's add, list, status change and removal. The
 * lottery test logs in as a newly created admin user, so it can check that the stored creator and
 * deleter are that user's id even though the request body sends creator 1. Cleanup deletes the
 * commodity row, the phases joined by lottery title, and then the lottery.
 */
package com.zennerix.fossicker.admin.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A commodity's original info and lotteries: the admin's Feign calls answered by the running fossicker-biz. */
class BizCallsTest extends AdminTestBase {

    /**
     * Ids from 700_000_000 to 799_999_999, so goods rows from separate runs stay apart.
     */
    private final long goodsId = 700_000_000L + ThreadLocalRandom.current().nextInt(100_000_000);

    /**
     * Title unique per run, used for cleanup and for the list search.
     */
    private final String title = "t-lottery-" + goodsId;

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM commodity_info WHERE good_id = ?", String.valueOf(goodsId));
        jdbc.update("DELETE p FROM lottery_phase p JOIN lottery l ON l.id = p.lottery_id WHERE l.title = ?", title);
        jdbc.update("DELETE FROM lottery WHERE title = ?", title);
    }

    @Test
    void commodityInfoComesFromBizWithItsPreferentialPrice() throws Exception {
        storeGoods(goodsId);
        JsonNode info = call(get("/api/admin/commodity/info/single").param("goodsId", String.valueOf(goodsId)), adminToken()).path("result");
        assertEquals(goodsId, info.path("goodsId").asLong());
        assertEquals("门面商品", info.path("commodityTitle").asText());
        // The preferential price of 80 is the discount price of the stored goods.
        assertEquals(0, info.path("preferentialPrice").decimalValue().compareTo(new BigDecimal("80")));
        // biz: commission 8 of the discount price 80
        assertEquals(0, info.path("commissionRate").decimalValue().compareTo(new BigDecimal("10")));
    }

    @Test
    void lotteriesAreStoredByBizWithTheLoggedInUserAsCreator() throws Exception {
        String username = createUser("pw-lottery", true);
        // The login token is sent with a "Bearer " prefix.
        String token = "Bearer " + login(username, "pw-lottery").path("result").path("token").asText();
        long userId = jdbc.queryForObject("SELECT id FROM admin_user WHERE username = ?", Long.class, username);
        Map<String, Object> lottery = new HashMap<>();
        lottery.put("title", title);
        // Creator is sent as 1 only to show it is replaced by the logged-in user's id.
        lottery.put("creator", 1);
        lottery.put("conditionNum", 5);
        lottery.put("status", 0);
        assertTrue(postJson("/api/admin/lottery/add", lottery, token).path("result").asBoolean());
        Map<String, Object> row = jdbc.queryForMap("SELECT id, creator, status FROM lottery WHERE title = ?", title);
        assertEquals(userId, ((Number) row.get("creator")).longValue());
        long id = ((Number) row.get("id")).longValue();

        JsonNode list = call(get("/api/admin/lottery/list").param("titleOrId", title), token).path("result");
        assertEquals(1, list.path("total").asInt());
        assertEquals(id, list.path("list").get(0).path("id").asLong());

        // switching it on opens its first phase in biz
        assertTrue(call(post("/api/admin/lottery/change").param("id", String.valueOf(id)).param("status", "1"), token).path("result").asBoolean());
        assertEquals(1, jdbc.queryForObject("SELECT status FROM lottery WHERE id = ?", Integer.class, id));
        // Switching on leaves exactly one phase row for this lottery.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM lottery_phase WHERE lottery_id = ?", Integer.class, id));

        assertTrue(call(post("/api/admin/lottery/remove").param("id", String.valueOf(id)), token).path("result").asBoolean());
        Map<String, Object> removed = jdbc.queryForMap("SELECT delete_flag, deleter FROM lottery WHERE id = ?", id);
        // Removal is soft: the row stays, delete_flag is read back as Boolean true, and deleter is
        // the logged-in user.
        assertEquals(true, removed.get("delete_flag"));
        assertEquals(userId, ((Number) removed.get("deleter")).longValue());
    }
}
