/*
 * Tests commodity pools, the goods bound to them, goods info lookup and special rebate settings.
 * setUp stores a goods row for a random id n through storeGoods and logs in. The tests then bind n
 * and n + 1 to a pool named after n, read goods info from a Redis local-cache entry, and configure
 * a rebate for n whose derived platform share is checked in the database and in Redis. Cleanup
 * removes the rows and the Redis mirror keyed by n and n + 1.
 */
package com.zennerix.fossicker.admin.commodity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import com.zennerix.fossicker.constant.CommonCommodityRedisKey;
import com.zennerix.fossicker.constant.RedisKeyConstant;
import com.zennerix.fossicker.model.entity.commodity.CommodityInfo;
import com.zennerix.fossicker.model.entity.commodity.CustomRebateBean;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Commodity pools and their goods (shelf timers run by fossicker-biz) and special rebate settings (goods info
 * from biz).
 */
class CommodityJobsTest extends AdminTestBase {

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * Ids from 800_000_000 to 899_999_999; n + 1 is also used as a second goods code.
     */
    private final long n = 800_000_000L + ThreadLocalRandom.current().nextInt(100_000_000);

    private final String pool = "t-pool-" + n;

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        // The stored goods supply the prices the assertions below rely on, such as the
        // preferential price of 80.
        storeGoods(n);
        token = adminToken();
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM commodity_info WHERE good_id = ?", String.valueOf(n));
        // Relations are found by joining to the pool name, since the pool id is only known inside
        // the test.
        jdbc.update("DELETE r FROM plate_commodity_goods_pool_relation r JOIN plate_commodity_pool_info p ON p.id = r.pool_id WHERE p.name = ?", pool);
        jdbc.update("DELETE FROM plate_commodity_pool_info WHERE name = ?", pool);
        // Both goods codes bound in the pool test are removed.
        jdbc.update("DELETE FROM plate_commodity_goods_info WHERE goods_code IN (?, ?)", String.valueOf(n), String.valueOf(n + 1));
        jdbc.update("DELETE FROM custom_rebate WHERE goods_id = ?", String.valueOf(n));
        redisHashMapAdapter.remove(RedisKeyConstant.COMMODITY_PLATFORM_COMMISSION, String.valueOf(n));
    }

    private Map<String, Object> goods(long poolId, long code, int sort) {
        Map<String, Object> goods = new HashMap<>();
        goods.put("commodityPoolId", poolId);
        goods.put("goodsCode", String.valueOf(code));
        goods.put("goodsName", "商品" + code);
        goods.put("sort", sort);
        return goods;
    }

    @Test
    void goodsAreBoundToAPoolOrderedTimedAndRemoved() throws Exception {
        assertTrue(postJson("/api/admin/commodity/pool/add", Collections.singletonMap("name", pool), token).path("result").path("success").asBoolean());
        long poolId = jdbc.queryForObject("SELECT id FROM plate_commodity_pool_info WHERE name = ?", Long.class, pool);
        JsonNode pools = call(get("/api/admin/commodity/pool/list").param("pageSize", "1000"), token).path("result");
        assertTrue(pools.toString().contains(pool));

        // The first binding of a goods answers with the "added" message, and a repeat binding
        // answers with the "edited" message.
        assertEquals("新增成功", postJson("/api/admin/commodity/pool/commodities/add", goods(poolId, n, 1), token).path("result").path("lastMessage").asText());
        // biz's upper-shelf timer, due now, puts the goods on shelf
        awaitValue(1, "SELECT r.status_type FROM plate_commodity_goods_pool_relation r JOIN plate_commodity_goods_info g ON g.id = r.goods_id "
                + "WHERE r.pool_id = ? AND g.goods_code = ?", poolId, String.valueOf(n));
        // n + 1 is bound at sort 1, which n already holds.
        postJson("/api/admin/commodity/pool/commodities/add", goods(poolId, n + 1, 1), token);
        // binding the same goods again edits its binding
        assertEquals("编辑成功", postJson("/api/admin/commodity/pool/commodities/add", goods(poolId, n + 1, 1), token).path("result").path("lastMessage").asText());

        JsonNode list = call(get("/api/admin/commodity/pool/commodities/list").param("commodityPoolId", String.valueOf(poolId)), token).path("result");
        assertEquals(2, list.path("total").asInt());
        // n + 1 now lists first and n second at sort 2, so binding at a taken sort pushed n back
        // by one.
        assertEquals(String.valueOf(n + 1), list.path("list").get(0).path("goodsCode").asText());
        assertEquals(String.valueOf(n), list.path("list").get(1).path("goodsCode").asText());
        assertEquals(2, list.path("list").get(1).path("sort").asInt());
        assertEquals(0, list.path("list").get(1).path("preferentialPrice").decimalValue().compareTo(new BigDecimal("80")));

        long relationId = list.path("list").get(1).path("relationId").asLong();
        // Remove takes a list of relation ids and sets status 1 on the row instead of deleting it;
        // the list then counts only the remaining goods.
        postJson("/api/admin/commodity/pool/commodities/remove", Collections.singletonMap("relationId", Collections.singletonList(relationId)), token);
        assertEquals(1, jdbc.queryForObject("SELECT status FROM plate_commodity_goods_pool_relation WHERE id = ?", Integer.class, relationId));
        assertEquals(1, call(get("/api/admin/commodity/pool/commodities/list").param("commodityPoolId", String.valueOf(poolId)), token)
                .path("result").path("total").asInt());
    }

    @Test
    void goodsInfoComesFromTheLocalCacheFirst() throws Exception {
        String code = String.valueOf(n);
        // The key is the local commodity info key plus a bucket from 0 to 9 taken from the code's
        // hash.
        KeyGenerator key = CommonCommodityRedisKey.LOCAL_COMMODITY_INFO.copy().appendKey(Math.abs(code.hashCode()) % 10);
        CommodityInfo info = new CommodityInfo();
        info.setGoodId(code);
        info.setCommodityTitle("本地");
        info.setDiscountPrice(new BigDecimal("45.67"));
        info.setCommissionPrice(new BigDecimal("1.23"));
        info.setStatus((byte) 1);
        redisHashMapAdapter.put(key, code, info);
        // finally removes the cache entry even when an assertion fails, so later runs do not read
        // it.
        try {
            JsonNode dto = call(get("/api/admin/commodity/pool/commodities/goodsInfo").param("goodsId", code).param("commodityPoolId", "0"), token).path("result");
            assertEquals("本地", dto.path("commodityTitle").asText());
            // The rate is commission over discount price as a percentage: 1.23 / 45.67 × 100 ≈
            // 2.6932, kept as 2.69.
            assertEquals(0, dto.path("commissionRate").decimalValue().compareTo(new BigDecimal("2.69")));
        } finally {
            redisHashMapAdapter.remove(key, code);
        }
    }

    @Test
    void specialRebatesTakeThePlatformShareAndAreMirroredToRedis() throws Exception {
        String code = String.valueOf(n);
        Map<String, Object> add = new HashMap<>();
        add.put("goodsId", code);
        add.put("goodsName", "返利商品");
        add.put("purchaseRate", 50);
        add.put("parentRate", 10);
        add.put("grandParentRate", 10);
        add.put("purchasePrice", 3);
        // A purchase rate and a fixed purchase price together are refused; only one of the two may
        // be set.
        assertEquals("自购比例或固定金额只能二选一", postJson("/api/admin/rebate/custom/add", add, token).path("msg").asText());
        add.remove("purchasePrice");
        assertTrue(postJson("/api/admin/rebate/custom/add", add, token).path("result").path("success").asBoolean());
        // A second rebate for the same goods is refused.
        assertEquals("请勿重复配置返佣信息", postJson("/api/admin/rebate/custom/add", add, token).path("msg").asText());

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM custom_rebate WHERE goods_id = ?", code);
        // commission 10% of (100 - 20) = 8; the platform keeps 100 - 50 - 10 - 10 = 30% of it
        assertEquals(0, ((BigDecimal) row.get("platform_rate")).compareTo(new BigDecimal("30")));
        // 30% of the commission of 8 is 2.40.
        assertEquals(0, ((BigDecimal) row.get("platform_price")).compareTo(new BigDecimal("2.40")));
        // The rebate is copied into the Redis commission hash under the goods id.
        CustomRebateBean mirrored = redisHashMapAdapter.get(RedisKeyConstant.COMMODITY_PLATFORM_COMMISSION, code, CustomRebateBean.class);
        assertEquals(0, mirrored.getPlatformRate().compareTo(new BigDecimal("30")));

        long id = ((Number) row.get("id")).longValue();
        call(get("/api/admin/rebate/custom/remove").param("id", String.valueOf(id)), token);
        // Removal is soft: delete_flag becomes 1, the Redis copy is dropped and the list no longer
        // shows it.
        assertEquals(1, jdbc.queryForObject("SELECT delete_flag FROM custom_rebate WHERE id = ?", Integer.class, id));
        assertNull(redisHashMapAdapter.get(RedisKeyConstant.COMMODITY_PLATFORM_COMMISSION, code, CustomRebateBean.class));
        assertFalse(call(get("/api/admin/rebate/custom/list").param("goodsId", code), token).path("result").path("list").elements().hasNext());
    }
}
