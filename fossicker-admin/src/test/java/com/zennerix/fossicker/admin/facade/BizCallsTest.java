package com.zennerix.fossicker.admin.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zennerix.fossicker.admin.AdminTestBase;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.util.StreamUtils;

/**
 * J9 a commodity's original info and J11 lotteries: the admin side of the Feign calls to fossicker-biz, answered by a
 * small server in its place (on 8096); with nothing answering, the fallbacks.
 */
@SpringBootTest(properties = "spring.cloud.discovery.client.simple.instances.fossicker-biz[0].uri=http://localhost:8096")
class BizCallsTest extends AdminTestBase {

    private final Map<String, String> received = new ConcurrentHashMap<>();

    private HttpServer biz;

    private void startBiz() throws IOException {
        biz = HttpServer.create(new InetSocketAddress(8096), 0);
        biz.createContext("/commodity/facade/info/single", exchange -> answer(exchange,
                "{\"code\":200,\"result\":{\"goodsId\":" + exchange.getRequestURI().getQuery().split("=")[1]
                        + ",\"reservePrice\":59.90,\"couponPrice\":10,\"commissionRate\":0.05}}"));
        biz.createContext("/activity/facade/add", exchange -> answer(exchange, "true"));
        biz.start();
    }

    private void answer(HttpExchange exchange, String body) throws IOException {
        received.put(exchange.getRequestURI().getPath(),
                StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @AfterEach
    void stopBiz() {
        if (biz != null) {
            biz.stop(0);
        }
    }

    @Test
    void commodityInfoComesFromBizWithItsPreferentialPrice() throws Exception {
        startBiz();
        JsonNode info = call(get("/api/admin/commodity/info/single").param("goodsId", "778899"), adminToken()).path("result");
        assertEquals(778899, info.path("goodsId").asLong());
        assertEquals(0, info.path("preferentialPrice").decimalValue().compareTo(new java.math.BigDecimal("49.90")));
        assertEquals(0, info.path("commissionRate").decimalValue().compareTo(new java.math.BigDecimal("5")));
    }

    @Test
    void aNewLotteryIsSentToBizWithTheLoggedInUserAsCreator() throws Exception {
        startBiz();
        String username = createUser("pw-lottery", true);
        String token = "Bearer " + login(username, "pw-lottery").path("result").path("token").asText();
        long userId = jdbc.queryForObject("SELECT id FROM admin_user WHERE username = ?", Long.class, username);
        Map<String, Object> lottery = new HashMap<>();
        lottery.put("title", "t-lottery");
        lottery.put("creator", 1);
        JsonNode added = postJson("/api/admin/lottery/add", lottery, token);
        assertTrue(added.path("result").asBoolean());
        JsonNode sent = json.readTree(received.get("/activity/facade/add"));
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
