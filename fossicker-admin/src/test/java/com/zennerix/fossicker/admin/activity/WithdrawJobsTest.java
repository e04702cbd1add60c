/*
 * Drives the admin withdrawal review against a seeded user. setUp creates a user_info row and a
 * user_account holding 100 withdrawing gold and 10 withdrawing cash. Each test inserts one pending
 * withdraw flow row directly, calls confirm or refuse, and then checks the flow state, the account
 * balances, the account records and, for cash payouts, the transfer call received by the WeChat
 * payment endpoint. Cleanup deletes flows, records and gold flows before the account and the user.
 */
package com.zennerix.fossicker.admin.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Withdrawal review: list, approve (payout through fossicker-biz thirdparty/internal/withdraw to WeChat) and refuse. */
class WithdrawJobsTest extends AdminTestBase {

    /**
     * Ids fall between 9_000_000_000 and 9_999_999_999; the last digit also chooses which
     * user_gold_flow_ table this user's gold flows land in.
     */
    private final long userId = 9_000_000_000L + ThreadLocalRandom.current().nextInt(1_000_000_000);

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        token = adminToken();
        // The nick name is what the withdrawal list is expected to show for this user.
        jdbc.update("INSERT INTO user_info (id, nick_name) VALUES (?, 't-withdraw')", userId);
        // The withdrawing amounts match the withdrawals the tests make: 10 cash for the payout
        // tests and 100 gold for the refuse test.
        jdbc.update("INSERT INTO user_account (user_id, withdrawing_gold, withdrawing_cash, withdrawal_cash, gold_withdraw_to_cash, version) "
                + "VALUES (?, 100, 10, 0, 0, 0)", userId);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM thridpart_withdraw_flow WHERE user_id = ?", userId);
        jdbc.update("DELETE FROM user_account_record WHERE user_id = ?", userId);
        jdbc.update("DELETE FROM user_cash_flow WHERE user_id = ?", userId);
        // The table is sharded by the id's last digit, e.g. user 9_000_000_123 uses
        // user_gold_flow_3.
        jdbc.update("DELETE FROM user_gold_flow_" + (userId % 10) + " WHERE user_id = ?", userId);
        jdbc.update("DELETE FROM user_account WHERE user_id = ?", userId);
        jdbc.update("DELETE FROM user_info WHERE id = ?", userId);
    }

    private long withdrawal(String type, int goldNum, String amount) {
        // The default pay account is openid- plus the user id, which the transfer assertion later
        // expects as the openid.
        return withdrawal(type, goldNum, amount, "openid-" + userId);
    }

    private long withdrawal(String type, int goldNum, String amount, String payAccount) {
        // Rows start in state 1, which the list shows as pending review. The order number is NO +
        // user id + type, so the payout can be matched by its partner_trade_no.
        jdbc.update("INSERT INTO thridpart_withdraw_flow (user_id, amount, gold_num, order_no, pay_account, pay_channel, client_ip, state, withdraw_type, create_time) "
                + "VALUES (?, ?, ?, ?, ?, 'WECHAT', '10.1.2.3', 1, ?, NOW())", userId, new BigDecimal(amount), goldNum, "NO" + userId + type, payAccount, type);
        // Each test inserts a single flow, so the highest id for this user is taken as the row
        // just inserted.
        return jdbc.queryForObject("SELECT MAX(id) FROM thridpart_withdraw_flow WHERE user_id = ?", Long.class, userId);
    }

    private Map<String, Object> account() {
        return jdbc.queryForMap("SELECT * FROM user_account WHERE user_id = ?", userId);
    }

    private int state(long id) {
        return jdbc.queryForObject("SELECT state FROM thridpart_withdraw_flow WHERE id = ?", Integer.class, id);
    }

    private JsonNode post(String action, long id) throws Exception {
        return postJson("/api/admin/withdraw/" + action, Collections.singletonMap("id", id), token);
    }

    @Test
    void anApprovedCashWithdrawalIsPaidOutThroughBizAndBooked() throws Exception {
        // Type 2 with no gold and amount 10 is a cash withdrawal that uses up all 10 of the seeded
        // withdrawing cash.
        long id = withdrawal("2", 0, "10");
        JsonNode list = call(get("/api/admin/withdraw/list").param("userId", String.valueOf(userId)), token).path("result").path("list");
        assertEquals("审核中", list.get(0).path("stateName").asText());
        assertEquals("微信", list.get(0).path("payChannelName").asText());
        assertEquals("t-withdraw", list.get(0).path("nickName").asText());

        assertTrue(post("confirm", id).path("result").path("success").asBoolean());
        // biz paid it out through WeChat's transfers (the stand-in server keeps the call), in fen
        JsonNode transfer = awaitReceived("wechat-pay", 1, call -> ("NO" + userId + "2").equals(call.path("partner_trade_no").asText())).get(0);
        assertEquals("transfers", transfer.path("api").asText());
        assertEquals("openid-" + userId, transfer.path("openid").asText());
        // The 10 requested is sent as 1000, a factor of 100.
        assertEquals("1000", transfer.path("amount").asText());
        // A paid withdrawal ends in state 2 with the payment reference saved in result. The 10
        // moves from withdrawing_cash to withdrawal_cash, and two account records are written.
        assertEquals(2, state(id));
        assertTrue(jdbc.queryForObject("SELECT result FROM thridpart_withdraw_flow WHERE id = ?", String.class, id).contains("pay-NO" + userId));
        assertEquals(0, ((BigDecimal) account().get("withdrawing_cash")).signum());
        assertEquals(0, ((BigDecimal) account().get("withdrawal_cash")).compareTo(BigDecimal.TEN));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM user_account_record WHERE user_id = ?", Integer.class, userId));

        // The repeat confirm is sent more than a second later and must be refused, because the
        // record is no longer pending.
        Thread.sleep(1100);
        assertEquals("审核失败，记录不是待审核中。", post("confirm", id).path("result").path("lastMessage").asText());
    }

    @Test
    void aPayoutWeChatRefusesLeavesTheAccountAndMarksTheWithdrawalFailed() throws Exception {
        // the WeChat stand-in refuses accounts starting "banned" as not real-name verified
        long id = withdrawal("2", 0, "10", "banned-" + userId);
        post("confirm", id);
        // A refused payout marks the flow state 3, leaves the 10 in withdrawing_cash and shows
        // WeChat's refusal text as the row's result.
        assertEquals(3, state(id));
        assertEquals(0, ((BigDecimal) account().get("withdrawing_cash")).compareTo(BigDecimal.TEN));
        JsonNode list = call(get("/api/admin/withdraw/list").param("userId", String.valueOf(userId)), token).path("result").path("list");
        assertEquals("无法给未实名用户付款", list.get(0).path("result").asText());
    }

    @Test
    void aRefusedGoldWithdrawalGoesBackToUsableGoldWithAFlow() throws Exception {
        // Type 1 with 100 gold is a gold withdrawal matching the seeded withdrawing_gold.
        long id = withdrawal("1", 100, "1");
        // batchRefuse takes a list of ids; here there is one, and a success answer carries code
        // 200.
        assertEquals(200, postJson("/api/admin/withdraw/batchRefuse", Collections.singletonMap("ids", Collections.singletonList(id)), token).path("code").asInt());
        // A refused withdrawal ends in state 4. The 100 gold leaves withdrawing_gold, is added to
        // usable_gold, and is written as one 100 flow in the shard table.
        assertEquals(4, state(id));
        assertEquals(100L, ((Number) account().get("usable_gold")).longValue());
        assertEquals(0L, ((Number) account().get("withdrawing_gold")).longValue());
        assertEquals(100L, jdbc.queryForObject("SELECT amount FROM user_gold_flow_" + (userId % 10) + " WHERE user_id = ?", Long.class, userId));
        // the review lock is let go when the refuse ends, and a second refuse finds it no longer pending
        assertEquals("审核失败，记录不是待审核中。", post("refuse", id).path("result").path("lastMessage").asText());
    }
}
