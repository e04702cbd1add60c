/*
 * Checks the user-facing commodity pages, whose prices apply a self-purchase share to the union
 * commission. Tests call routes through getJson and postJson with a fresh user id from unique(),
 * so collections, footprints and search notes start empty. Some tests first plant data through the
 * Redis adapters or JdbcTemplate: pool bindings, VIP zero-price set members, cached marquee
 * entries, and user and account rows. Tao words in replies are resolved through the endpoint under
 * stubs.base-url to check the URL they carry.
 */
package com.zennerix.fossicker.commodity;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.model.constant.CommodityRedisKey;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The commodity pages that price goods through the user area's VIP, user and account facades. */
class CommodityPagesTest extends CommodityAreaTest {

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    private RedisSetAdapter redisSetAdapter;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Value("${stubs.base-url}")
    private String stubs;

    /**
     * Returns the entry with the given goodsId, or fails with the whole list shown.
     */
    private static JsonNode find(JsonNode list, long goodsId) {
        for (JsonNode item : list) {
            if (item.get("goodsId").asLong() == goodsId) {
                return item;
            }
        }
        throw new AssertionError(goodsId + " not in " + list);
    }

    /**
     * Sends the reply's taoWord to the resolve endpoint and returns the URL it resolves to.
     */
    private String resolveTaoWord(JsonNode detail) throws Exception {
        return json.readTree(new RestTemplate().getForObject(stubs + "/taobao/tpwd/resolve?word={w}", String.class,
                detail.get("taoWord").asText())).get("url").asText();
    }

    @Test
    void searchByNameFindsTheGoodsPricedByThePlatformRules() throws Exception {
        String user = String.valueOf(unique());
        JsonNode page = getJson("/commodity/name/list", "commodityName", "T恤", "userId", user);
        assertTrue(page.at("/result/list/0/commodityTitle").asText().contains("T恤"));
        // Searching records the term, so the new user's search notes start with it.
        assertEquals("T恤", getJson("/commodity/search/searchSelfNotes", "userId", user).at("/result/0").asText());
        // 600000002: 49.90 - coupon 5 = 44.90; union commission 30 % = 13.47; self-purchase share 0.5 → 6.73
        JsonNode item = find(page.at("/result/list"), 600000002L);
        assertEquals(44.9, item.get("discountPrice").asDouble());
        assertEquals(6.73, item.get("commissionPrice").asDouble());
        // The shown price is discount minus commission: 44.90 - 6.73 = 38.17.
        assertEquals(38.17, item.get("commodityPrice").asDouble());
    }

    @Test
    void detailThenCollectShowsInTheCollectionListAndTheFootprints() throws Exception {
        String user = String.valueOf(unique());
        JsonNode detail = getJson("/commodity/detail", "goodsId", "600000003", "userId", user).get("result");
        assertEquals(600000003L, detail.get("goodsId").asLong());
        // discount 49, union commission 7.59, self-purchase share 0.5 → 3.79
        assertEquals(3.79, detail.get("commissionPrice").asDouble());
        // 49 - 3.79 = 45.21, where 7.59 × 0.5 = 3.795 is shown as 3.79.
        assertEquals(45.21, detail.get("commodityPrice").asDouble());
        // Opening the detail records a footprint, grouped by day, with this goods first on the
        // first day.
        JsonNode days = postJson("/1/commodity/history/get/footprint", Collections.singletonMap("userId", Long.valueOf(user))).get("result");
        assertEquals(600000003L, days.get(0).get("commoditySearchDTO").get(0).get("goodsId").asLong());
        Map<String, Object> c = new HashMap<>();
        c.put("userId", Long.valueOf(user));
        c.put("goodsId", "600000003");
        // collectStatus 1 adds the goods to the user's collection, which for a fresh user then
        // holds just this one.
        c.put("collectStatus", 1);
        assertEquals(200, postJson("/commodity/collection/status/modify", c).get("code").asInt());
        JsonNode list = getJson("/commodity/collection/commodity/list", "userId", user).get("result");
        assertEquals(1, list.size());
        assertEquals(600000003L, list.get(0).get("goodsId").asLong());
    }

    @Test
    void clipboardLinkResolvesToTheGoods() throws Exception {
        // A pasted item link is resolved to the goods named by its id parameter.
        JsonNode r = getJson("/1/commodity/clipboard", "commodityName", "https://item.taobao.com/item.htm?id=600000004",
                "userId", String.valueOf(unique()));
        assertEquals(600000004L, r.at("/result/goodsId").asLong());
    }

    @Test
    void guessAndRecommendListOtherGoods() throws Exception {
        String user = String.valueOf(unique());
        assertTrue(getJson("/1/commodity/guess", "userId", user).at("/result/list").size() > 0);
        JsonNode reco = getJson("/commodity/recommend", "goodsId", "600000001", "userId", user).get("result");
        assertTrue(reco.size() > 0);
        // The first recommendation must be a goods other than the one asked about.
        assertTrue(reco.get(0).get("goodsId").asLong() != 600000001L);
    }

    @Test
    void detailPicturesComeFromTheLocalLibraryOrTheTaobaoDetail() throws Exception {
        JsonNode pics = getJson("/commodity/detail/pic", "goodsId", "600000001").get("result");
        // The catalogue goods has three detail pictures; a local goods gives the ones stored in
        // its detail_info.
        assertEquals(3, pics.size());
        assertEquals("https://img.example.com/600000001/d1.jpg", pics.get(0).get("imgUrl").asText());
        long local = storeGoods("图文详情", 0, 1, null, null);
        assertEquals("https://img.example.com/" + local + "/d1.jpg",
                getJson("/commodity/public/detail/pic", "goodsId", String.valueOf(local)).at("/result/0/imgUrl").asText());
    }

    @Test
    void sharedH5DetailAndCoupon() throws Exception {
        JsonNode shared = getJson("/commodity/public/detail", "goodsId", "600000001", "shareUserId", "5", "relationId", "r1").get("result");
        assertEquals(600000001L, shared.get("goodsId").asLong());
        // The relation id passed with the share ends the resolved link.
        assertTrue(resolveTaoWord(shared).endsWith("itemId=600000001&relationId=r1"));
        // an advert landing page finds the promotion relation of its BXM id
        String bxmId = "bxm-" + unique();
        // The map ties the BXM id to relation r9, which the advert page must put into its link;
        // the entry is removed afterwards.
        redisHashMapAdapter.put(CommodityRedisKeyConstants.COMMODITY_ADVERT_PID_BXMID_MAP, bxmId, "r9");
        JsonNode advert = getJson("/commodity/public/advert/detail", "goodsId", "600000001", "bxmId", bxmId).get("result");
        assertTrue(resolveTaoWord(advert).endsWith("itemId=600000001&relationId=r9"));
        redisHashMapAdapter.remove(CommodityRedisKeyConstants.COMMODITY_ADVERT_PID_BXMID_MAP, bxmId);
        JsonNode coupon = getJson("/commodity/couponInfo", "goodsId", "600000001", "userId", String.valueOf(unique())).get("result");
        assertTrue(coupon.get("couponUrl").asText().contains("600000001"));
    }

    @Test
    void zeroListShowsPoolGoods() throws Exception {
        // bindToPool adds a goods row each time, so 600000008 is bound to pool 1 only when no row
        // exists yet. Pool 1 is also the pool the choiceness list reads below.
        if (jdbc.queryForObject("SELECT COUNT(*) FROM plate_commodity_goods_info WHERE goods_code = 600000008", Integer.class) == 0) {
            bindToPool(1L, 600000008L, 1);
        }
        String user = String.valueOf(unique());
        JsonNode zero = getJson("/commodity/goodsList/zeroList", "userId", user).get("result");
        assertTrue(zero.size() > 0);
        assertTrue(getJson("/1/commodity/vip/choiceness/list", "userId", user, "poolId", "1").get("result").size() > 0);
    }

    @Test
    void categoryListsFollowTheCategorySortAndPosition() throws Exception {
        String user = String.valueOf(unique());
        // 男装 (DTK cid 9) by sales: 600000001 (discount 69, commission 13.80 * 0.5) before 600000006
        JsonNode bySearch = getJson("/commodity/goodsList/goodsListBySearch", "cids", "9", "sortType", "2", "userId", user).get("result");
        assertEquals(2, bySearch.size());
        assertEquals(600000001L, bySearch.get(0).get("goodsId").asLong());
        assertEquals(6.9, bySearch.get(0).get("commissionPrice").asDouble());
        assertEquals(62.1, bySearch.get(0).get("commodityPrice").asDouble());
        JsonNode byLabel = getJson("/commodity/goodsList/goodsList", "type", "NOMAL", "cid", "6", "userId", user).get("result");
        assertEquals(600000004L, byLabel.get(0).get("goodsId").asLong());
        // position 2 is 居家日用 (cid 4)
        JsonNode byPosition = getJson("/commodity/goodsList/position", "position", "2", "userId", user).get("result");
        assertEquals(600000003L, byPosition.get(0).get("goodsId").asLong());
    }

    @Test
    void extendListPagesThePoolGoods() throws Exception {
        // A pool id between 800000 and 899999, taken from a fresh id, so the pool starts with only
        // the two goods bound below.
        long poolId = 800000L + unique() % 100000;
        long first = storeGoods("扩展池一", 0, 1, null, null);
        long second = storeGoods("扩展池二", 0, 1, null, null);
        bindToPool(poolId, first, 1);
        bindToPool(poolId, second, 1);
        String user = String.valueOf(unique());
        // With page size 1, page 2 is expected to hold the goods bound second.
        JsonNode page = getJson("/commodity/goodsList/extendGoodsList", "poolId", String.valueOf(poolId), "userId", user,
                "pageSize", "1", "pageOn", "2").get("result");
        assertEquals(1, page.size());
        assertEquals(second, page.get(0).get("goodsId").asLong());
        assertEquals(poolId, page.get(0).get("poolId").asLong());
        // commission 8 * 0.5
        assertEquals(4.0, page.get(0).get("commissionPrice").asDouble());
        // 76.00 is the commodity price storeGoods writes, and also equals 80 - 4.
        assertEquals(76.0, page.get(0).get("commodityPrice").asDouble());
    }

    @Test
    void vipZeroListsHoldThePoolGoodsWithinTheSubsidyLimit() throws Exception {
        long cheap = storeGoods("0元购小样", 0, 1, null, null);
        long dear = storeGoods("0元购超限", 0, 1, null, null);
        // subsidy (5 - 2) + 5 * 0.1 = 3.5 within 6; the other (80 - 8) + 8 is not
        jdbc.update("UPDATE commodity_info SET discount_price = 5.00, commission_price = 2.00 WHERE good_id = ?", String.valueOf(cheap));
        for (long goods : new long[]{cheap, dear}) {
            // Both goods are bound to pool 23 and added to the VIP zero-price set; only the
            // cheaper one fits the subsidy limit.
            bindToPool(23L, goods, 1);
            redisSetAdapter.add(CommodityRedisKeyConstants.COMMODITY_VIP_ZERO_SET, String.valueOf(goods));
        }
        String user = String.valueOf(unique());
        JsonNode list = getJson("/1/commodity/vip/zero/list", "userId", user).get("result");
        // Within the limit, the cheap goods is shown at price 0.
        assertEquals(0.0, find(list, cheap).get("commodityPrice").asDouble());
        assertTrue(!list.toString().contains("\"goodsId\":" + dear));
        // The brief list holds at most six goods; the public brief list needs no user.
        assertTrue(getJson("/1/commodity/vip/zero/list/brief", "userId", user).get("result").size() <= 6);
        assertTrue(getJson("/1/commodity/public/vip/zero/list/brief").get("result").size() > 0);

        // the marquee: on a miss made of virtual users and the zero-price goods, then served from the cache
        jdbc.update("INSERT INTO virtual_user (nickname, head_img, sex) VALUES ('虚拟甲', 'vh1', 1), ('虚拟乙', 'vh2', 2)");
        // Removing the cached marquee forces the route to build it.
        redisStringAdapter.remove(CommodityRedisKey.VIP_ZERO_COMMODITY_PURCHASE_INFOS);
        JsonNode built = getJson("/1/commodity/vip/zero/purchase/infos").get("result");
        assertTrue(built.size() >= 2 && built.size() <= 20, built.toString());
        assertTrue(built.get(0).get("content").asText().matches("恭喜.+0元购得.+"), built.toString());
        assertTrue(redisStringAdapter.hasKey(CommodityRedisKey.VIP_ZERO_COMMODITY_PURCHASE_INFOS));
        // A second call must return the cached list unchanged.
        assertEquals(built, getJson("/1/commodity/vip/zero/purchase/infos").get("result"));

        List<Map<String, String>> infos = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            infos.add(Collections.singletonMap("content", "用户" + i + "0元购成功"));
        }
        // Twenty-five cached entries are cut to the first 20, in their stored order.
        redisStringAdapter.set(CommodityRedisKey.VIP_ZERO_COMMODITY_PURCHASE_INFOS, json.writeValueAsString(infos));
        JsonNode marquee = getJson("/1/commodity/vip/zero/purchase/infos").get("result");
        assertEquals(20, marquee.size());
        assertEquals("用户00元购成功", marquee.get(0).get("content").asText());
    }

    @Test
    void sharedGoodsBrowsedOnH5PayTheSharerOncePerBrowser() throws Exception {
        long sharer = unique();
        // The sharer needs a user row and an account row to be paid into.
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, create_time, modify_time) VALUES (?, 's', 1, 0, NOW(), NOW())", sharer);
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", sharer);
        Map<String, Object> b = new HashMap<>();
        b.put("shareUserId", sharer);
        b.put("browseUserId", unique());
        b.put("goodsId", 600000005L);
        assertEquals(200, postJson("/commodity/public/browse/reward", b).get("code").asInt());
        // The sharer's usable gold is 24 after one rewarded browse.
        assertEquals(24L, jdbc.queryForObject("SELECT usable_gold FROM user_account WHERE user_id = ?", Long.class, sharer));
        // Repeating the same browser and goods is refused.
        assertTrue(postJson("/commodity/public/browse/reward", b).get("code").asInt() != 200);
    }

    @Test
    void browsingPaysGoldOncePerGoods() throws Exception {
        long user = unique();
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, create_time, modify_time) VALUES (?, 'b', 1, 0, NOW(), NOW())", user);
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", user);
        Map<String, Object> b = new HashMap<>();
        b.put("userId", user);
        b.put("goodsId", 600000003L);
        // A successful reward has a null result; a second claim for the same goods answers with
        // the limit message.
        assertTrue(postJson("/commodity/browse/reward", b).get("result").isNull());
        assertTrue(jdbc.queryForObject("SELECT usable_gold FROM user_account WHERE user_id = ?", Long.class, user) > 0);
        assertEquals("已达领取限制", postJson("/commodity/browse/reward", b).get("result").asText());
    }
}
