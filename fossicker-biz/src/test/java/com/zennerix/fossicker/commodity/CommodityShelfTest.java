/*
 * Exercises timed on-shelf and off-shelf changes by posting JSON bodies to the
 * commodity/facade/time endpoints, then checking the pool relation row and the Redis sets. Times
 * are epoch milliseconds; a null start takes effect before the next assertion, and a future time
 * is left to a one-off task, so the tests poll or sleep past it. Removing tasks by pool and goods
 * list must stop a pending upper from firing, and running the pool pre-heat timer directly must
 * clear the cached pool lists.
 */
package com.zennerix.fossicker.commodity;

import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.timer.PreHeatPoolGoodsTask;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Timed on/off shelf through one-off tasks and the pool pre-heat timer.
 */
class CommodityShelfTest extends CommodityAreaTest {

    @Autowired
    private RedisSetAdapter redisSetAdapter;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Autowired
    private PreHeatPoolGoodsTask preHeatPoolGoodsTask;

    /**
     * Request body with the keys poolsId, goodsId, startTime and endTime; the times are epoch
     * milliseconds or null.
     */
    private Map<String, Object> shelf(long poolId, long goodsId, Long startTime, Long endTime) {
        Map<String, Object> body = new HashMap<>();
        body.put("poolsId", poolId);
        body.put("goodsId", goodsId);
        body.put("startTime", startTime);
        body.put("endTime", endTime);
        return body;
    }

    /**
     * The response status is not checked; each test asserts on the database or on Redis instead.
     */
    private void postShelf(String path, Object body) throws Exception {
        mockMvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post(path)
                .contentType("application/json").content(json.writeValueAsString(body)));
    }

    @Test
    void upperNowPutsTheGoodsOnShelfAndIntoTheNewbieSet() throws Exception {
        long goodsId = unique();
        // The goods is bound with 2, the same value shelfStatus still reports in
        // removedTaskNeverFires when no upper takes place.
        bindToPool(1L, goodsId, 2);
        postShelf("/commodity/facade/time/upper", shelf(1L, goodsId, null, null));
        assertEquals(1, shelfStatus(1L, goodsId));
        assertTrue(redisSetAdapter.exists(CommodityRedisKeyConstants.COMMODITY_NEWBIE_SET, String.valueOf(goodsId)));
    }

    @Test
    void timedLowerFiresAndTakesTheGoodsOffShelfAndOutOfTheVipZeroSet() throws Exception {
        long goodsId = unique();
        bindToPool(23L, goodsId, 1);
        redisSetAdapter.add(CommodityRedisKeyConstants.COMMODITY_VIP_ZERO_SET, String.valueOf(goodsId));
        postShelf("/commodity/facade/time/lower", shelf(23L, goodsId, null, System.currentTimeMillis() + 500));
        // the task updates the relation first, then the caches and the set
        for (int i = 0; i < 50 && redisSetAdapter.exists(CommodityRedisKeyConstants.COMMODITY_VIP_ZERO_SET, String.valueOf(goodsId)); i++) {
            // Polls at most 50 times at 100 ms, about five seconds, waiting for the end time 500
            // ms ahead to pass and the goods to leave the vip zero set; the assertions below run
            // either way.
            Thread.sleep(100);
        }
        // After the lower the status is expected to be 2, and lower_shelf is expected to hold the
        // timed-lower reason text.
        assertEquals(2, shelfStatus(23L, goodsId));
        assertEquals("定时下架", jdbc.queryForObject("SELECT r.lower_shelf FROM plate_commodity_goods_pool_relation r JOIN "
                + "plate_commodity_goods_info g ON g.id = r.goods_id WHERE g.goods_code = ?", String.class, String.valueOf(goodsId)));
        assertFalse(redisSetAdapter.exists(CommodityRedisKeyConstants.COMMODITY_VIP_ZERO_SET, String.valueOf(goodsId)));
    }

    @Test
    void removedTaskNeverFires() throws Exception {
        long goodsId = unique();
        bindToPool(2L, goodsId, 2);
        // The upper is scheduled 2.5 s ahead, and the removal follows before it can fire.
        postShelf("/commodity/facade/time/upper", shelf(2L, goodsId, System.currentTimeMillis() + 2500, null));
        Map<String, Object> all = new HashMap<>();
        all.put("poolsId", 2L);
        all.put("goodsIdList", java.util.Collections.singletonList(goodsId));
        postShelf("/commodity/facade/time/remove/all", all);
        // Sleeps 3 s, past the scheduled start, so a task that survived removal would already have
        // set the status to 1.
        Thread.sleep(3000);
        assertEquals(2, shelfStatus(2L, goodsId));
    }

    @Test
    void preHeatDropsThePoolListCaches() {
        // Keeps the pool id between 900000 and 999999 for a non-negative unique(), away from the
        // fixed pools the other tests use.
        long poolId = 900000L + unique() % 100000;
        long goodsId = unique();
        bindToPool(poolId, goodsId, 1);
        redisStringAdapter.set(CommodityRedisKeyConstants.COMMODITY_GOODS_LIST_EXTEND.copy().appendKey(poolId).appendKey("isVip"), "[]");
        // Runs the timer directly with a null argument instead of waiting for its schedule; 200 is
        // the code expected on success.
        assertEquals(200, preHeatPoolGoodsTask.execute(null).getCode());
        assertNull(redisStringAdapter.get(CommodityRedisKeyConstants.COMMODITY_GOODS_LIST_EXTEND.copy().appendKey(poolId).appendKey("isVip"), String.class));
    }
}
