/*
 * Checks the list routes that read goods stored by the tests or kept in Redis. Each test writes
 * its own goods with storeGoods or plants a Redis entry, calls the route through getJson, and
 * looks for its goods or values in the reply. Entries planted in Redis are restored or deleted in
 * finally blocks, so other tests see the original state. One test also clears a held field on the
 * label controller by reflection, so the route has to read Redis again.
 */
package com.zennerix.fossicker.commodity;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.commodity.common.enums.SecKillTimeEnum;
import com.zennerix.fossicker.commodity.controller.CommodityGoodsLabelController;
import com.zennerix.fossicker.constant.CommonCommodityRedisKey;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.util.ReflectionTestUtils;

import java.util.Calendar;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Seckill, juhuasuan and home index lists from the local library, category labels, the
 * high-commission coupon link from fossicker-sync or its cache, and the local shelf status.
 */
class CommodityListsTest extends CommodityAreaTest {

    @Autowired
    private StringRedisTemplate redis;

    @Autowired
    private CommodityGoodsLabelController goodsLabelController;

    @Test
    void seckillListShowsTheRequestedSlotWithSoldStateAndCountDown() throws Exception {
        // Midnight today. The goods starts one minute after the TWENTY slot's start hour and ends
        // two hours later, so it falls inside the slot requested with hour 20.
        Date today = DateUtils.truncate(new Date(), Calendar.DATE);
        SecKillTimeEnum slot = SecKillTimeEnum.TWENTY;
        Date start = DateUtils.addMinutes(DateUtils.addHours(today, slot.getStartHour()), 1);
        long goodsId = storeGoods("秒杀商品", 1, 1, start, DateUtils.addHours(start, 2));
        // Setting sold_num to total_amount (50 of 50) makes the goods sold out, which the list
        // reports as soldPercent 100 and soldStatus 0.
        jdbc.update("UPDATE commodity_info SET sold_num = total_amount WHERE good_id = ?", String.valueOf(goodsId));
        JsonNode page = getJson("/commodity/sec/limit/list", "hour", "20", "pageSize", "100").get("result");
        JsonNode found = null;
        for (JsonNode item : page.get("list")) {
            if (item.get("goodsId").asLong() == goodsId) {
                found = item;
            }
        }
        assertTrue(found != null, page.toString());
        assertEquals(0, found.get("soldStatus").asInt());
        assertEquals(100.0, found.get("soldPercent").asDouble());
        // commission 8.00 * 自购比例 0.5
        assertEquals(4.0, found.get("commissionPrice").asDouble());

        // The slot list has one entry per SecKillTimeEnum constant, and exactly one of them
        // carries status 1.
        JsonNode slots = getJson("/commodity/sec/limit/time/list").get("result");
        assertEquals(SecKillTimeEnum.values().length, slots.size());
        assertEquals(1, count(slots, 1));
    }

    @Test
    void juhuasuanListHoldsOnlyGoodsOfTheCurrentSlot() throws Exception {
        Date now = new Date();
        // One goods runs from an hour ago to an hour ahead, and the other starts in an hour, so
        // only the first belongs to the current slot.
        long current = storeGoods("聚划算当前", 2, 1, DateUtils.addHours(now, -1), DateUtils.addHours(now, 1));
        long next = storeGoods("聚划算下一场", 2, 1, DateUtils.addHours(now, 1), DateUtils.addHours(now, 3));
        JsonNode list = getJson("/commodity/sec/inexpensive/list", "pageSize", "1000").get("result").get("list");
        assertTrue(list.toString().contains(String.valueOf(current)));
        assertTrue(!list.toString().contains(String.valueOf(next)));
    }

    @Test
    void indexListShowsTheSeckillAndJuhuasuanGoodsOnNow() throws Exception {
        Date now = new Date();
        // A start twenty years back and an end an hour ahead put both goods on sale now, and the
        // test expects each to lead its list.
        Date longAgo = DateUtils.addYears(now, -20);
        long tao = storeGoods("首页秒杀", 1, 1, longAgo, DateUtils.addHours(now, 1));
        long ju = storeGoods("首页聚划算", 2, 1, longAgo, DateUtils.addHours(now, 1));
        try {
            JsonNode index = getJson("/commodity/sec/index/list", "userId", String.valueOf(unique())).get("result");
            assertEquals(tao, index.get("taoCommodityList").get(0).get("goodsId").asLong());
            assertEquals(ju, index.get("juCommodityList").get(0).get("goodsId").asLong());
            assertTrue(index.get("countDownTime").asLong() > 0);
        } finally {
            // Setting both off shelf afterwards keeps them out of later runs within that hour.
            jdbc.update("UPDATE commodity_info SET status = 0 WHERE good_id IN (?, ?)", String.valueOf(tao), String.valueOf(ju));
        }
    }

    @Test
    void labelListComesFromTheSuperCategories() throws Exception {
        // The first category and its first subcategory are expected to come from the
        // super-category data.
        JsonNode labels = getJson("/commodity/goodsLabel/labelList", "type", "HOMEPAGE").get("result");
        assertEquals("男装", labels.get("categorys").get(0).get("cname").asText());
        assertEquals("棉语旗舰店", labels.get("categorys").get(0).get("subcategories").get(0).get("subcname").asText());
    }

    @Test
    void superLabelsAreReadFromRedisWithLongNamesCut() throws Exception {
        // the commodity service keeps its categories there (the stand-in writes its catalogue's at start)
        JsonNode catalogue = getJson("/commodity/goodsLabel/superLabelList").get("result");
        assertEquals("男装", catalogue.get(0).get("categoryName").asText());
        assertEquals("棉语旗舰店", catalogue.get(0).get("subCategorys").get(0).get("subcname").asText());

        String key = com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants.COMMODITY_SUPER_GOODS_LIST.gen();
        // The current value is kept so the finally block can put it back.
        String kept = redis.opsForValue().get(key);
        redis.opsForValue().set(key, "[{\"categoryName\":\"超级无敌好吃零食大礼包\",\"subCategorys\":[{\"subcid\":1,\"subcname\":\"坚果\"}]},"
                + "{\"categoryName\":\"Food\"}]");
        // past the route's five-minute memory
        ReflectionTestUtils.setField(goodsLabelController, "superGoodsLabelVo", null);
        try {
            JsonNode labels = getJson("/commodity/goodsLabel/superLabelList").get("result");
            // Names are cut to five characters: the eleven-character name becomes its first five,
            // while "Food", with four, stays whole.
            assertEquals("超级无敌好", labels.get(0).get("categoryName").asText());
            assertEquals("坚果", labels.get(0).get("subCategorys").get(0).get("subcname").asText());
            assertEquals("Food", labels.get(1).get("categoryName").asText());
        } finally {
            redis.opsForValue().set(key, kept);
        }
    }

    @Test
    void couponLinkIsConvertedForTheSourceAndOpensTaobao() throws Exception {
        JsonNode info = getJson("/1/commodity/coupon/info", "goodsId", "600000007", "sourceFrom", "1").get("result");
        // The couponUrl comes back with the tbopen scheme in place of the web scheme.
        assertEquals("tbopen://hdk.example.com/coupon?itemId=600000007&source=1", info.get("couponUrl").asText());

        // a cached entry of the same source is used without asking fossicker-sync
        String key = CommonCommodityRedisKey.COMMODITY_COUPON_INFO.copy().appendKey("600000008").gen();
        // The cached entry records source 2, so only a request with sourceFrom 2 may use it.
        redis.opsForValue().set(key, "{\"goodsId\":\"600000008\",\"couponUrl\":\"https://cached.example.com/c\",\"source\":2}");
        try {
            assertEquals("tbopen://cached.example.com/c",
                    getJson("/1/commodity/coupon/info", "goodsId", "600000008", "sourceFrom", "2").get("result").get("couponUrl").asText());
            // A request with source 0 does not match the cached entry and gets a freshly converted
            // link.
            assertEquals("tbopen://uland.taobao.com/coupon/edetail?itemId=600000008&source=0",
                    getJson("/1/commodity/coupon/info", "goodsId", "600000008", "sourceFrom", "0").get("result").get("couponUrl").asText());
        } finally {
            redis.delete(key);
        }
    }

    @Test
    void localStatusIsTheShelfStateInTheLocalLibrary() throws Exception {
        long offShelf = storeGoods("本地下架", 0, 0, null, null);
        // A local goods off the shelf reports status 0, while 600000008, absent from the local
        // library, reports a null status.
        assertEquals(0, getJson("/1/commodity/local/status", "goodsId", String.valueOf(offShelf)).get("result").get("status").asInt());
        assertTrue(getJson("/1/commodity/local/status", "goodsId", "600000008").get("result").get("status").isNull());
    }

    /**
     * Counts the slots whose status equals the given value.
     */
    private static int count(JsonNode slots, int status) {
        int n = 0;
        for (JsonNode slot : slots) {
            n += slot.get("status").asInt() == status ? 1 : 0;
        }
        return n;
    }
}
