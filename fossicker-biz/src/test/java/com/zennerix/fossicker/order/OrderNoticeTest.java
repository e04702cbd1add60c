/*
 * Checks that a purchase notice sent through PushMessageIntegrationService reaches the push
 * provider for one user's device, and that a zero amount sends nothing. user() seeds an equipment
 * row and a user row that share one id and carry a push token derived from that id; removeUser
 * deletes both rows after each test. pushed() polls the calls recorded under stubs +
 * /received/umeng and keeps only those addressed to that token, so a test must call user() before
 * pushed().
 */
package com.zennerix.fossicker.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennerix.fossicker.order.integration.PushMessageIntegrationService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** The order notices other areas send through PushMessageIntegrationService, delivered by the message area. */
class OrderNoticeTest extends OrderAreaTest {

    @Autowired
    private PushMessageIntegrationService pushMessageIntegrationService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Set by user() and read by removeUser and pushed(); the token built from it keeps pushes from
     * other tests out of the filtered list.
     */
    private long userId;

    private String token;

    private long user() {
        userId = Long.parseLong(unique());
        token = "order-" + userId;
        // The equipment row has notification enabled, and the user row points to it through
        // equipment. The phone is 138 followed by the id modulo 100,000,000 without zero padding:
        // id 1234567890123 gives 13867890123.
        jdbcTemplate.update("INSERT INTO common_equipment (id, enable_notification, platform) VALUES (?, 1, 1)", userId);
        jdbcTemplate.update("INSERT INTO user_info (id, phoneno, push_token, push_type, equipment) VALUES (?, ?, ?, 'UMENG', ?)",
                userId, "138" + (userId % 100_000_000L), token, userId);
        return userId;
    }

    @AfterEach
    void removeUser() {
        jdbcTemplate.update("DELETE FROM user_info WHERE id = ?", userId);
        jdbcTemplate.update("DELETE FROM common_equipment WHERE id = ?", userId);
    }

    @SuppressWarnings("unchecked")
    private List<String> pushed() throws InterruptedException {
        List<String> texts = null;
        // Polls up to 50 times at 100 ms intervals, about five seconds, because the notice may
        // reach the endpoint after pushPurchase returns. Returns at the first poll with any match;
        // otherwise returns the last, empty list.
        for (int i = 0; i < 50; i++) {
            List<Map<String, Object>> calls = rest.getForObject(stubs + "/received/umeng", List.class);
            // Each recorded call's body map is kept only if its device_tokens equals this user's
            // token, then turned into text with String.valueOf for the contains checks.
            texts = calls.stream().map(c -> (Map<String, Object>) c.get("body"))
                    .filter(b -> token.equals(b.get("device_tokens"))).map(String::valueOf).collect(Collectors.toList());
            if (!texts.isEmpty()) {
                return texts;
            }
            Thread.sleep(100);
        }
        return texts;
    }

    @Test
    void purchaseNoticeCarriesTheAmountAndOrderAndZeroIsNotSent() throws Exception {
        long user = user();
        // The zero-amount purchase goes first, so exactly one matching text, holding T1- and 2.49,
        // shows that the zero one produced no push.
        pushMessageIntegrationService.pushPurchase(user, BigDecimal.ZERO, "T0-" + user);
        pushMessageIntegrationService.pushPurchase(user, new BigDecimal("2.49"), "T1-" + user);
        List<String> texts = pushed();
        assertEquals(1, texts.size(), texts.toString());
        assertTrue(texts.get(0).contains("T1-" + user) && texts.get(0).contains("2.49"), texts.get(0));
    }
}
