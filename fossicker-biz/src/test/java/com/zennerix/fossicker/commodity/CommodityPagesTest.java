package com.zennerix.fossicker.commodity;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The commodity pages that price goods through the user area's VIP, user and account facades. */
class CommodityPagesTest extends CommodityAreaTest {

    @Test
    void searchByNameFindsTheGoods() throws Exception {
        JsonNode page = getJson("/commodity/name/list", "commodityName", "T恤", "userId", String.valueOf(unique()));
        assertTrue(page.at("/result/list").size() > 0);
        assertTrue(page.at("/result/list/0/commodityTitle").asText().contains("T恤"));
    }

    @Test
    void detailThenCollectShowsInTheCollectionList() throws Exception {
        String user = String.valueOf(unique());
        assertEquals(600000003L, getJson("/commodity/detail", "goodsId", "600000003", "userId", user).at("/result/goodsId").asLong());
        Map<String, Object> c = new HashMap<>();
        c.put("userId", Long.valueOf(user));
        c.put("goodsId", "600000003");
        c.put("collectStatus", 1);
        assertEquals(200, postJson("/commodity/collection/status/modify", c).get("code").asInt());
        JsonNode list = getJson("/commodity/collection/commodity/list", "userId", user).get("result");
        assertEquals(1, list.size());
        assertEquals(600000003L, list.get(0).get("goodsId").asLong());
    }

    @Test
    void clipboardLinkResolvesToTheGoods() throws Exception {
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
        assertTrue(reco.get(0).get("goodsId").asLong() != 600000001L);
    }

    @Test
    void sharedH5DetailAndCoupon() throws Exception {
        assertEquals(600000001L, getJson("/commodity/public/detail", "goodsId", "600000001", "shareUserId", "5", "relationId", "r1")
                .at("/result/goodsId").asLong());
        JsonNode coupon = getJson("/commodity/couponInfo", "goodsId", "600000001", "userId", String.valueOf(unique())).get("result");
        assertTrue(coupon.get("couponUrl").asText().contains("600000001"));
    }

    @Test
    void zeroListShowsPoolGoods() throws Exception {
        if (jdbc.queryForObject("SELECT COUNT(*) FROM plate_commodity_goods_info WHERE goods_code = 600000008", Integer.class) == 0) {
            bindToPool(1L, 600000008L, 1);
        }
        String user = String.valueOf(unique());
        JsonNode zero = getJson("/commodity/goodsList/zeroList", "userId", user).get("result");
        assertTrue(zero.size() > 0);
        assertTrue(getJson("/1/commodity/vip/choiceness/list", "userId", user, "poolId", "1").get("result").size() > 0);
    }

    @Test
    void browsingPaysGoldOncePerGoods() throws Exception {
        long user = unique();
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, create_time, modify_time) VALUES (?, 'b', 1, 0, NOW(), NOW())", user);
        jdbc.update("INSERT INTO user_account (user_id, state, create_time, modify_time) VALUES (?, 1, NOW(), NOW())", user);
        Map<String, Object> b = new HashMap<>();
        b.put("userId", user);
        b.put("goodsId", 600000003L);
        assertTrue(postJson("/commodity/browse/reward", b).get("result").isNull());
        assertTrue(jdbc.queryForObject("SELECT usable_gold FROM user_account WHERE user_id = ?", Long.class, user) > 0);
        assertEquals("已达领取限制", postJson("/commodity/browse/reward", b).get("result").asText());
    }
}
