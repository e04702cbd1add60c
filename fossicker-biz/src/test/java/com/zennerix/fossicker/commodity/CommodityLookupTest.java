/*
 * Checks goods look-up and the commodity facade. Routes called through getJson answer on-shelf
 * goods in the local library from the stored row, and otherwise ask the Taobao side. The
 * in-process CommodityFacadeService is called directly for union links, tao words and images. A
 * tao word is checked by resolving it through the endpoint under stubs.base-url.
 */
package com.zennerix.fossicker.commodity;

import com.fasterxml.jackson.databind.JsonNode;
import com.taobao.api.request.TbkActivitylinkGetRequest;
import com.zennerix.fossicker.commodity.facade.CommodityFacadeService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Test look-up through the LOCAL → TAOBAO source proxy, the admin-facing facade routes
 * commodity/facade/info/* and the rest of the in-process CommodityFacadeService.
 */
class CommodityLookupTest extends CommodityAreaTest {

    @Autowired
    private CommodityFacadeService commodityFacadeService;

    @Value("${stubs.base-url}")
    private String stubs;

    @Test
    void localGoodsAnswerFromTheLocalLibrary() throws Exception {
        // An on-shelf local goods is answered from its stored row: discount 80.00 and the detail
        // image URL that storeGoods wrote.
        long goodsId = storeGoods("本地商品", 0, 1, null, null);
        JsonNode result = getJson("/commodity/test/commodityInfo", "commodityId", String.valueOf(goodsId)).get("result");
        assertEquals("本地商品", result.get("commodityTitle").asText());
        assertEquals(80.0, result.get("discountPrice").asDouble());
        assertEquals("https://img.example.com/" + goodsId + "/d1.jpg", result.get("detailInfo").get(0).get("imgUrl").asText());
    }

    @Test
    void goodsMissingOrOffShelfLocallyComeFromTaobaoWithCouponAndCommission() throws Exception {
        // 600000003 (catalogue): reserve 69, coupon 20, commission rate 15.5 %
        JsonNode result = getJson("/commodity/test/commodityInfo", "commodityId", "600000003").get("result");
        // From the catalogue: discount 69 - 20 = 49, and commission 49 × 15.5 % = 7.595, reported
        // as 7.59.
        assertEquals("不锈钢保温杯大容量学生水杯", result.get("commodityTitle").asText());
        assertEquals(1, result.get("shopType").asInt());
        assertEquals(20.0, result.get("couponPrice").asDouble());
        assertEquals(49.0, result.get("discountPrice").asDouble());
        assertEquals(7.59, result.get("platformCommissionPrice").asDouble());
        assertTrue(result.get("couponUrl").asText().endsWith("itemId=600000003"));

        // An off-shelf local goods whose id the catalogue does not hold gives a null result.
        long offShelf = storeGoods("已下架", 0, 0, null, null);
        assertTrue(getJson("/commodity/test/commodityInfo", "commodityId", String.valueOf(offShelf)).get("result").isNull());
    }

    @Test
    void facadeInfoGivesTheOriginalInfoAndSkipsUnknownGoods() throws Exception {
        long local = storeGoods("门面商品", 0, 1, null, null);
        JsonNode single = getJson("/commodity/facade/info/single", "goodsId", String.valueOf(local)).get("result");
        assertEquals("门面商品", single.get("commodityTitle").asText());
        // commission 8 of discount price 80 → 0.1 (the admin shows it as 10 %)
        assertEquals(0.1, single.get("commissionRate").asDouble());

        // The unknown id 999 is dropped, leaving two entries in request order, so 600000001 comes
        // second.
        JsonNode list = getJson("/commodity/facade/info/list", "goodsIdArray", local + ",600000001,999").get("result");
        assertEquals(2, list.size());
        assertEquals(600000001L, list.get(1).get("goodsId").asLong());
        // 600000001: discount 79 - 10 = 69, commission 69 * 20 % = 13.80 → 0.2
        assertEquals(0.2, list.get(1).get("commissionRate").asDouble());
    }

    @Test
    void unionLinkAndTaoWordGoThroughTheTaobaoUnion() throws Exception {
        TbkActivitylinkGetRequest request = new TbkActivitylinkGetRequest();
        request.setAdzoneId(7L);
        request.setPromotionSceneId(9L);
        // The activity link is built from the adzone id 7 and scene id 9 set on the request.
        assertEquals("https://s.click.taobao.com/t?adzoneId=7&sceneId=9", commodityFacadeService.getTaoBaoUnion(request).getData());

        // A created tao word resolves back to the URL it was made for.
        String word = commodityFacadeService.createTaoWord("好货推荐", "https://item.example.com/2", "https://img.example.com/2.png");
        assertEquals("https://item.example.com/2", json.readTree(new RestTemplate()
                .getForObject(stubs + "/taobao/tpwd/resolve?word={w}", String.class, word)).get("url").asText());
        assertEquals("https://img.example.com/600000005/main.jpg", commodityFacadeService.getImgUrl(600000005L));
    }
}
