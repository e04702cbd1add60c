/*
 * Covers per-user records in the commodity area by writing through the services and reading back
 * through HTTP endpoints or the same services. Search logs feed both the user's own history and
 * the hot word list, while favourites, footprints and seckill reminders are turned on and off with
 * status values of 1 and 0. Local goods come from storeGoods, and fixed ids such as 600000002 and
 * 600000004 are expected to resolve in the listings as well.
 */
package com.zennerix.fossicker.commodity;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.commodity.model.param.CollectCommodityParam;
import com.zennerix.fossicker.commodity.model.vo.CommodityCollectionVO;
import com.zennerix.fossicker.commodity.model.vo.SearchLog;
import com.zennerix.fossicker.commodity.service.CommodityCollectService;
import com.zennerix.fossicker.commodity.service.CommoditySearchLogService;
import com.zennerix.fossicker.commodity.service.HistoryBrowsingService;
import com.zennerix.fossicker.commodity.service.SecKillCommodityService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Search history and hot words, favourites, footprints and the seckill reminder: what a user did is
 * stored and listed back.
 */
class CommodityUserRecordsTest extends CommodityAreaTest {

    @Autowired
    private CommoditySearchLogService searchLogService;

    @Autowired
    private CommodityCollectService collectService;

    @Autowired
    private HistoryBrowsingService historyBrowsingService;

    @Autowired
    private SecKillCommodityService secKillCommodityService;

    /**
     * Saves one search log entry; the personal history and the hot words tested below are both
     * read from what this writes.
     */
    private void search(long userId, String words) {
        SearchLog log = new SearchLog();
        log.setUserId(userId);
        log.setWords(words);
        searchLogService.saveSearchLog(log);
    }

    @Test
    void searchHistoryListsNewestFirstWithoutRepeatsAndIsDeletedByGet() throws Exception {
        long userId = unique();
        // T恤 is searched twice, and the history is expected to list it only once, first, ahead of
        // 水杯.
        search(userId, "T恤");
        search(userId, "水杯");
        search(userId, "T恤");
        JsonNode notes = getJson("/commodity/search/searchSelfNotes", "userId", String.valueOf(userId)).get("result");
        assertEquals("[\"T恤\",\"水杯\"]", notes.toString());

        // The GET request itself clears the history, after which the list is empty.
        getJson("/commodity/search/deleteSelfSearchNotes", "userId", String.valueOf(userId));
        assertEquals(0, getJson("/commodity/search/searchSelfNotes", "userId", String.valueOf(userId)).get("result").size());
    }

    @Test
    void hotWordsAreTheMostSearched() throws Exception {
        String word = "热词" + unique();
        // Fifty searches from fifty different ids, so the word is expected to reach the hot list;
        // on failure the assertion message prints that list.
        for (int i = 0; i < 50; i++) {
            search(unique(), word);
        }
        JsonNode hot = getJson("/commodity/search/searchNotes").get("result");
        assertTrue(hot.toString().contains(word), hot.toString());
    }

    @Test
    void favouritesAreListedNewestFirstAndCanBeTakenBack() {
        long userId = unique();
        long local = storeGoods("收藏的本地商品", 0, 1, null, null);
        long offShelf = storeGoods("收藏后下架", 0, 0, null, null);
        // Goods are collected in this order, so a newest-first listing reverses it: the local
        // goods, then the off-shelf one with validStatus 0, then goods 600000002 with its stored
        // title.
        for (String goodsId : new String[]{"600000002", String.valueOf(offShelf), String.valueOf(local)}) {
            CollectCommodityParam param = new CollectCommodityParam();
            param.setUserId(userId);
            param.setGoodsId(goodsId);
            param.setCollectStatus(1);
            collectService.changeCollectStatus(param);
        }
        List<CommodityCollectionVO> list = collectService.gerUserCollection(userId);
        assertEquals(3, list.size());
        assertEquals("收藏的本地商品", list.get(0).getCommodityTitle());
        assertEquals(0, list.get(1).getValidStatus());
        assertEquals("冰丝短袖T恤女ins潮宽松", list.get(2).getCommodityTitle());
        assertEquals(1, collectService.getCollectStatus(userId, local));

        // Status 0 takes the favourite back, and the list then drops to two entries.
        CollectCommodityParam cancel = new CollectCommodityParam();
        cancel.setUserId(userId);
        cancel.setGoodsId(String.valueOf(local));
        cancel.setCollectStatus(0);
        collectService.changeCollectStatus(cancel);
        assertEquals(0, collectService.getCollectStatus(userId, local));
        assertEquals(2, collectService.gerUserCollection(userId).size());
    }

    @Test
    void footprintsAreGroupedByDayOncePerGoodsAndSkipInvalidGoods() throws Exception {
        long userId = unique();
        long first = storeGoods("先看的", 0, 1, null, null);
        long offShelf = storeGoods("下架的", 0, 0, null, null);
        historyBrowsingService.insertFootprint(userId, first);
        historyBrowsingService.insertFootprint(userId, offShelf);
        historyBrowsingService.insertFootprint(userId, 600000004L);
        // A pause of just over a second, so the repeat view of first is stamped later than the
        // other views.
        Thread.sleep(1100);
        historyBrowsingService.insertFootprint(userId, first);
        // Four inserts leave three rows, so the repeat view of first is expected to reuse its row
        // rather than add one.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM history_browsing WHERE user_id = ?", Integer.class, userId));

        // All views fall on one day; the off-shelf goods is left out, and first comes before
        // 600000004 because it was viewed again.
        JsonNode days = postJson("/1/commodity/history/get/footprint", Collections.singletonMap("userId", userId)).get("result");
        assertEquals(1, days.size());
        JsonNode goods = days.get(0).get("commoditySearchDTO");
        assertEquals(2, goods.size());
        assertEquals(first, goods.get(0).get("goodsId").asLong());
        assertEquals(600000004L, goods.get(1).get("goodsId").asLong());
    }

    @Test
    void seckillReminderIsSetAndCancelled() throws Exception {
        long userId = unique();
        Map<String, Object> remind = new HashMap<>();
        remind.put("userId", userId);
        remind.put("goodsId", 600000005L);
        // A body without remindStatus sets the reminder; adding remindStatus 0 to the same body
        // cancels it.
        assertEquals(200, postJson("/commodity/sec/remind", remind).get("code").asInt());
        assertTrue(redisHasRemind(userId));
        remind.put("remindStatus", 0);
        postJson("/commodity/sec/remind", remind);
        assertFalse(redisHasRemind(userId));
    }

    /**
     * True when the service reports status 1 for this user and goods 600000005.
     */
    private boolean redisHasRemind(long userId) {
        return secKillCommodityService.getRemindCommodityStatus(userId, 600000005L) == 1;
    }
}
