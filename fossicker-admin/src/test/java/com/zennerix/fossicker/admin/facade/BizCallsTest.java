package com.zennerix.fossicker.admin.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import com.zennerix.fossicker.admin.BizStandIn;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * J9 a commodity's original info and J11 lotteries: the admin side of the Feign calls to fossicker-biz, answered by a
 * stand-in in its place; with nothing answering, the fallbacks.
 */
@SpringBootTest(properties = BizStandIn.URI_PROPERTY)
class BizCallsTest extends AdminTestBase {

    private BizStandIn biz;

    @AfterEach
    void stopBiz() {
        if (biz != null) {
            biz.stop();
        }
    }

    @Test
    void commodityInfoComesFromBizWithItsPreferentialPrice() throws Exception {
        biz = new BizStandIn().answer("/commodity/facade/info/single", query -> "{\"code\":200,\"result\":{\"goodsId\":"
                + query.split("=")[1] + ",\"reservePrice\":59.90,\"couponPrice\":10,\"commissionRate\":0.05}}");
        JsonNode info = call(get("/api/admin/commodity/info/single").param("goodsId", "778899"), adminToken()).path("result");
        assertEquals(778899, info.path("goodsId").asLong());
        assertEquals(0, info.path("preferentialPrice").decimalValue().compareTo(new BigDecimal("49.90")));
        assertEquals(0, info.path("commissionRate").decimalValue().compareTo(new BigDecimal("5")));
    }

    @Test
    void aNewLotteryIsSentToBizWithTheLoggedInUserAsCreator() throws Exception {
        biz = new BizStandIn().answer("/activity/facade/add", query -> "true");
        String username = createUser("pw-lottery", true);
        String token = "Bearer " + login(username, "pw-lottery").path("result").path("token").asText();
        long userId = jdbc.queryForObject("SELECT id FROM admin_user WHERE username = ?", Long.class, username);
        Map<String, Object> lottery = new HashMap<>();
        lottery.put("title", "t-lottery");
        lottery.put("creator", 1);
        assertTrue(postJson("/api/admin/lottery/add", lottery, token).path("result").asBoolean());
        JsonNode sent = json.readTree(biz.received("/activity/facade/add").get(0));
        assertEquals("t-lottery", sent.path("title").asText());
        assertEquals(userId, sent.path("creator").asLong());
    }

    @Test
    void withBizDownTheFallbacksAnswer() throws Exception {
        String token = adminToken();
        JsonNode info = call(get("/api/admin/commodity/info/single").param("goodsId", "1"), token);
        assertEquals(200, info.path("code").asInt());
        assertEquals(0, info.path("result").path("preferentialPrice").decimalValue().signum());

        JsonNode list = call(get("/api/admin/lottery/list"), token);
        assertEquals(200, list.path("code").asInt());
        assertTrue(list.path("result").isNull() || list.path("result").isMissingNode());
    }
}
