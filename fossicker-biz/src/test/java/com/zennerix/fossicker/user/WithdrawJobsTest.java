/*
 * Tests the withdrawal endpoints end to end through MockMvc, and each test builds a fresh user
 * with helpers from UserAreaTest. A user is funded either with commission cash (two
 * cashTransaction rows) or with gold credited through AccountFacadeService. A withdrawal is then
 * posted, and the outcome is read back from balance columns through cash or gold, from rows in
 * thridpart_withdraw_flow and from the JSON of the list pages. Instant payouts are also matched
 * against the payment calls recorded at stubs.base-url. Activity withdrawals need counters pushed
 * first through cache services or Redis, so those tests assert a refusal below the threshold, bump
 * the counter, assert success, then assert that a second attempt fails.
 */
package com.zennerix.fossicker.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.service.debris.cache.UserLotteryCacheManager;
import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.enums.GoldNewbieForVideoTypeEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.service.NewbieGoldWithdrawService;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.UserActivitySignFacadeService;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/** Withdrawal history, the exchange pages, commission and gold withdrawals, newbie and video chances. */
class WithdrawJobsTest extends UserAreaTest {

    /**
     * Credits gold in goldRebate, which is the only way the gold tests are funded.
     */
    @Autowired
    private AccountFacadeService accountFacadeService;

    /**
     * Writes the signed-day count that gates the NEWBIE_INVITE entry, so the test needs no real
     * daily sign-ins.
     */
    @Autowired
    private UserActivitySignFacadeService userActivitySignFacadeService;

    /**
     * Grants the newbie video chance used by the watched-videos test.
     */
    @Autowired
    private NewbieGoldWithdrawService newbieGoldWithdrawService;

    /**
     * Raises today's lottery-draw count one step at a time for the NEWBIE_LOTTERY test.
     */
    @Autowired
    private UserLotteryCacheManager userLotteryCacheManager;

    /**
     * Writes the successful-invite count directly into its Redis hash.
     */
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * Supplies the lottery, sign and invite thresholds, so the tests follow configuration instead
     * of fixed numbers.
     */
    @Autowired
    private UserWithdrawProperties withdrawProperties;

    /**
     * Base URL whose received/wechat-pay list assertPaidOnce reads.
     */
    @Value("${stubs.base-url}")
    private String stubs;

    /**
     * Creates a user and records a COMMISSION_DRAFT and a COMMISSION_REBATE of the same amount.
     * The tests rely on this pair leaving drawable cash equal to amount: for example, "30"
     * followed by a withdrawal of 20 leaves 10.
     */
    private long userWithDrawableCash(String amount) throws Exception {
        long userId = newUser();
        cashTransaction(userId, "COMMISSION_DRAFT", amount, 1);
        cashTransaction(userId, "COMMISSION_REBATE", amount, 1);
        return userId;
    }

    /**
     * Credits gold as a SIGN flow, with the user id as relation id. In the old-flow test, 60000 is
     * credited and 50000 exchanged, which leaves 10000 usable.
     */
    private void goldRebate(long userId, long amount) {
        GoldRebateParam param = new GoldRebateParam();
        param.setUserId(userId);
        param.setAmount(BigDecimal.valueOf(amount));
        param.setUserGoldFlowType(UserGoldFlowTypeEnum.SIGN);
        param.setRelationId(userId);
        accountFacadeService.goldRebate(param);
    }

    /**
     * Posts a WECHAT commission withdrawal with client version 2.0.0 and returns the raw body.
     * Only HTTP 200 is asserted here because a refused withdrawal also answers 200, so callers
     * read /result/success for the business outcome.
     */
    private String commissionWithdraw(long userId, String amount) throws Exception {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", userId);
        p.put("amount", amount);
        p.put("withdrawChannel", "WECHAT");
        p.put("curVer", "2.0.0");
        return mockMvc.perform(post("/user/withdraw/commission").contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    /** A commission withdrawal waits for audit and shows in the history; a second one the same day is refused. */
    @Test
    void commissionWithdrawIsPendingAndShownInHistory() throws Exception {
        // Funds 30, so that the first withdrawal of 20 leaves 10 drawable for the second attempt.
        long userId = userWithDrawableCash("30");
        bindWechatAndFollow(userId);
        String first = commissionWithdraw(userId, "20");
        assertEquals(true, json.readTree(first).at("/result/success").asBoolean(), first);
        // compareTo ignores scale, so 10 and 10.00 read from the column both pass; 30 − 20 = 10
        // stays drawable.
        assertEquals(0, new BigDecimal("10").compareTo(cash(userId, "drawablel_cash")));
        assertEquals(0, new BigDecimal("20").compareTo(cash(userId, "withdrawing_cash")));
        // The commission row (withdraw_type '2') stays in state 1, unlike the state 2 that
        // assertPaidOnce looks for on paid rows.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject(
                "SELECT state FROM thridpart_withdraw_flow WHERE user_id = ? AND withdraw_type = '2'", Integer.class, userId));
        // The history lists just this one withdrawal, with its amount of 20.
        mockMvc.perform(post("/user/withdraw/withdrawRecord").contentType(MediaType.APPLICATION_JSON).content("{\"userId\":" + userId + "}"))
                .andExpect(jsonPath("$.result.length()").value(1)).andExpect(jsonPath("$.result[0].amount").value(20));
        // Refused although 10 is still drawable, so the limit is per day rather than per balance.
        String second = commissionWithdraw(userId, "5");
        assertEquals(false, json.readTree(second).at("/result/success").asBoolean(), second);
    }

    /** A commission withdrawal of at most 1 is paid at once, and its record keeps the order number sent. */
    @Test
    void smallCommissionWithdrawIsPaidAtOnce() throws Exception {
        // Funds exactly 1, the amount the test title treats as paid at once.
        long userId = userWithDrawableCash("1");
        bindWechatAndFollow(userId);
        String r = commissionWithdraw(userId, "1");
        assertEquals(true, json.readTree(r).at("/result/success").asBoolean(), r);
        // 1 yuan is sent as 100 fen.
        assertPaidOnce(userId, "100");
    }

    /** Without a followed official account, or beyond the drawable cash, nothing moves. */
    @Test
    void commissionWithdrawChecks() throws Exception {
        long userId = userWithDrawableCash("10");
        // Refused because the WeChat binding and follow do not exist yet.
        assertEquals(false, json.readTree(commissionWithdraw(userId, "5")).at("/result/success").asBoolean());
        bindWechatAndFollow(userId);
        // 15 exceeds the 10 drawable, so it is refused.
        assertEquals(false, json.readTree(commissionWithdraw(userId, "15")).at("/result/success").asBoolean());
        // Neither refused call moved any cash.
        assertEquals(0, new BigDecimal("10").compareTo(cash(userId, "drawablel_cash")));
    }

    /** A normal gold exchange moves usable gold to withdrawing and the pages show the rest. */
    @Test
    void goldWithdrawOldFlowAndExchangePages() throws Exception {
        long userId = newUser();
        bindWechatAndFollow(userId);
        // 60000 gold covers the 50000 exchange below.
        goldRebate(userId, 60_000);
        Map<String, Object> p = new LinkedHashMap<>();
        // Option id 2, priced at amount 5 for 50000 gold.
        p.put("id", 2);
        p.put("userId", userId);
        p.put("amount", 5);
        p.put("exchangeGoldAmount", 50000);
        p.put("withdrawChannel", "WECHAT");
        // No status expectation here; success is judged from the body alone.
        String r = mockMvc.perform(post("/user/withdraw/gold").contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andReturn().getResponse().getContentAsString();
        assertEquals(true, json.readTree(r).at("/result/success").asBoolean(), r);
        // 60000 − 50000 = 10000 stays usable, and the 50000 is held as withdrawing gold.
        assertEquals(10_000, gold(userId, "usable_gold"));
        assertEquals(50_000, gold(userId, "withdrawing_gold"));
        // The old and new list endpoints must agree on usable gold and show two normal options.
        mockMvc.perform(get("/user/withdraw/gold/list").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.usableGold").value(10000)).andExpect(jsonPath("$.result.normalList.length()").value(2));
        mockMvc.perform(get("/1/user/withdrawNew/gold/list").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.usableGold").value(10000)).andExpect(jsonPath("$.result.normalList.length()").value(2));
    }

    /** A newbie chance, the next video to play, the cash options. */
    @Test
    void newbieChanceVideoOrderAndCashOptions() throws Exception {
        long userId = newUser();
        // Grants the newbie withdrawal chance, which the gold list then shows as five newbie
        // options.
        mockMvc.perform(post("/user/withdraw/add").param("userId", "" + userId)).andExpect(status().isOk());
        mockMvc.perform(get("/user/withdraw/gold/list").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.newbieList.length()").value(5));
        // A fresh user is told to play VIPVIDEO first; after the day's payout, the watched-videos
        // test expects TEACHVIDEO.
        mockMvc.perform(get("/1/user/withdrawNew/video/videoOrder").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.videoTypeCode").value("VIPVIDEO"));
        // The cash options depend on curVer, so the version is sent explicitly.
        String cash = mockMvc.perform(get("/1/user/withdrawNew/cash/list").param("userId", "" + userId).param("curVer", "2.0.0"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // a user from before 1.7.0 keeps every shopping option; take-out keeps only those from take-out-normal-mix (20)
        assertEquals(3, json.readTree(cash).at("/result/shopping").size(), cash);
        assertEquals(1, json.readTree(cash).at("/result/takeout").size(), cash);
    }

    /** A user with the WeChat pay account, the followed official account and 10000 usable gold. */
    private long goldUser() {
        long userId = newUser();
        bindWechatAndFollow(userId);
        // 10000 gold is exactly what the invite withdrawal spends, leaving 0; the 3000 and 5000
        // exchanges leave part of it.
        goldRebate(userId, 10_000);
        return userId;
    }

    /** POST /{version}/user/withdrawNew/old; the answer's Message. */
    private JsonNode newFlowWithdraw(long userId, int type, long id, String amount, long gold) throws Exception {
        // type picks the activity entry (6, 9, 8 or 1 in the tests below) and id picks the option
        // within it. The call must answer 200 even when the withdrawal is refused; the returned
        // /result node carries success.
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("type", type);
        p.put("userId", userId);
        p.put("amount", amount);
        p.put("exchangeGoldAmount", gold);
        p.put("withdrawChannel", "WECHAT");
        String r = mockMvc.perform(post("/1/user/withdrawNew/old").contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return json.readTree(r).at("/result");
    }

    /** The activity entries of the new gold-exchange page, by type. */
    private Map<Integer, JsonNode> activityEntries(long userId) throws Exception {
        String r = mockMvc.perform(get("/1/user/withdrawNew/gold/list").param("userId", "" + userId))
                .andReturn().getResponse().getContentAsString();
        Map<Integer, JsonNode> byType = new LinkedHashMap<>();
        // Entries are keyed by their type, so a missing key means the page does not offer that
        // activity; a repeated type would keep only the last entry.
        json.readTree(r).at("/result/activityList").forEach(e -> byType.put(e.get("type").asInt(), e));
        return byType;
    }

    /** The user's one paid withdrawal was sent to the WeChat transfers stand-in for the given fen to their openId. */
    @SuppressWarnings("unchecked")
    private void assertPaidOnce(long userId, String fen) {
        // queryForObject fails unless exactly one row is in state 2, so this also proves that no
        // second payout was recorded.
        String orderNo = jdbc.queryForObject("SELECT order_no FROM thridpart_withdraw_flow WHERE user_id = ? AND state = 2", String.class, userId);
        List<Map<String, Object>> calls = new RestTemplate().getForObject(stubs + "/received/wechat-pay", List.class);
        // Picks the recorded call whose partner_trade_no equals the stored order number; if none
        // matches, the test fails.
        Map<String, Object> paid = calls.stream().filter(c -> orderNo.equals(c.get("partner_trade_no"))).findFirst().orElseThrow(AssertionError::new);
        // The amount is compared as a string in fen, e.g. 0.3 yuan is "30".
        assertEquals(fen, paid.get("amount"));
        // The recipient must be "oid" followed by the user id.
        assertEquals("oid" + userId, paid.get("openid"));
    }

    /** RIGHT_NOW: paid at once, only once; afterwards the page offers the take-out entry instead. */
    @Test
    void rightNowWithdrawPaysOnce() throws Exception {
        long userId = goldUser();
        // The RIGHT_NOW entry is offered before any withdrawal.
        assertTrue(activityEntries(userId).containsKey(6));
        // Option 11 pays 0.3 for 3000 gold.
        JsonNode first = newFlowWithdraw(userId, 6, 11, "0.3", 3000);
        assertTrue(first.get("success").asBoolean(), first.toString());
        assertPaidOnce(userId, "30");
        // 10000 − 3000 = 7000 usable gold remains.
        assertEquals(7_000, gold(userId, "usable_gold"));
        // The repeat is refused, and the next line checks that it took no gold.
        assertFalse(newFlowWithdraw(userId, 6, 11, "0.3", 3000).get("success").asBoolean());
        assertEquals(7_000, gold(userId, "usable_gold"));
        Map<Integer, JsonNode> entries = activityEntries(userId);
        // After use, entry 6 disappears and entry 5 takes its place.
        assertFalse(entries.containsKey(6));
        assertTrue(entries.containsKey(5));
    }

    /** NEWBIE_LOTTERY: refused below the configured number of lottery draws today, paid once at it. */
    @Test
    void newbieLotteryWithdrawNeedsTheDraws() throws Exception {
        long userId = goldUser();
        // need comes from configuration, and the loop below stops one short of it.
        int need = withdrawProperties.getUserLotteryNum();
        // Runs need − 1 times; for example, need 3 gives 2 draws.
        for (int i = 1; i < need; i++) {
            userLotteryCacheManager.incrementUserLotteryNum(userId);
        }
        // The page reports the draws so far as activityCompleteNum.
        assertEquals(need - 1, activityEntries(userId).get(9).get("activityCompleteNum").asInt());
        assertFalse(newFlowWithdraw(userId, 9, 17, "0.5", 5000).get("success").asBoolean());
        // This draw reaches need, which unlocks the withdrawal.
        userLotteryCacheManager.incrementUserLotteryNum(userId);
        assertTrue(newFlowWithdraw(userId, 9, 17, "0.5", 5000).get("success").asBoolean());
        // 0.5 yuan for 5000 gold is sent as 50 fen.
        assertPaidOnce(userId, "50");
        assertFalse(newFlowWithdraw(userId, 9, 17, "0.5", 5000).get("success").asBoolean());
        // Once used, the lottery entry leaves the page.
        assertFalse(activityEntries(userId).containsKey(9));
    }

    /**
     * NEWBIE_INVITE: needs the newbie-sign mark (set through UserActivitySignFacadeService once the signed days
     * reach sign-times) and enough successful invites; paid once.
     */
    @Test
    void signAndInviteWithdrawNeedsSignDaysAndInvites() throws Exception {
        long userId = goldUser();
        int signTimes = withdrawProperties.getSignTimes();
        // Sets the invite count to the required number in one step; on a fresh user the hash field
        // starts empty, so the count equals getInviteSuccessTimes.
        redisHashMapAdapter.increment(ActivityRedisKey.NEW_VERSION_INVITE_USER_KEY, "" + userId, withdrawProperties.getInviteSuccessTimes());
        // One signed day short of signTimes.
        userActivitySignFacadeService.updateUserActivityCache(userId, signTimes - 1);
        // Invites alone are not enough: entry 8 is hidden and the withdrawal is refused.
        assertFalse(activityEntries(userId).containsKey(8));
        assertFalse(newFlowWithdraw(userId, 8, 16, "1", 10000).get("success").asBoolean());
        // Reaching signTimes makes the page drop entry 7 and show entry 8.
        userActivitySignFacadeService.updateUserActivityCache(userId, signTimes);
        Map<Integer, JsonNode> entries = activityEntries(userId);
        assertFalse(entries.containsKey(7));
        assertTrue(entries.containsKey(8));
        assertTrue(newFlowWithdraw(userId, 8, 16, "1", 10000).get("success").asBoolean());
        assertPaidOnce(userId, "100");
        // The 10000-gold exchange empties the 10000 credited by goldUser.
        assertEquals(0, gold(userId, "usable_gold"));
        assertFalse(newFlowWithdraw(userId, 8, 16, "1", 10000).get("success").asBoolean());
    }

    /** A newbie's videos are counted; the day's last one pays out by itself, once a day. */
    @Test
    void watchedVideosPayOutAtTheDaysTarget() throws Exception {
        long userId = goldUser();
        // Gives the user the newbie video chance whose target appears as activityNeedNum on entry
        // 1.
        newbieGoldWithdrawService.addNewbieChanceForVideos(userId, GoldNewbieForVideoTypeEnum.IS_NEWBIE_TYPE);
        // One body is reused for every addVideoNum call; type 1 with option 10 prices the payout
        // at 0.3 for 3000 gold.
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", userId);
        p.put("videoTypeCode", "VIPVIDEO");
        p.put("id", 10);
        p.put("type", 1);
        p.put("amount", "0.3");
        p.put("exchangeGoldAmount", 3000);
        p.put("withdrawChannel", "WECHAT");
        // The day's target is read from the page rather than from configuration.
        int need = activityEntries(userId).get(1).get("activityNeedNum").asInt();
        // Each video short of the target answers code 001.
        for (int i = 1; i < need; i++) {
            mockMvc.perform(post("/1/user/withdrawNew/video/addVideoNum").contentType(MediaType.APPLICATION_JSON).content(body(p)))
                    .andExpect(jsonPath("$.result.code").value("001"));
        }
        // The video that reaches the target answers 002 and triggers the payout without a withdraw
        // request.
        mockMvc.perform(post("/1/user/withdrawNew/video/addVideoNum").contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andExpect(jsonPath("$.result.code").value("002"));
        assertPaidOnce(userId, "30");
        // 10000 − 3000 = 7000.
        assertEquals(7_000, gold(userId, "usable_gold"));
        // After the payout, the next video type switches to TEACHVIDEO.
        mockMvc.perform(get("/1/user/withdrawNew/video/videoOrder").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.videoTypeCode").value("TEACHVIDEO"));
        // A further video answers 001 again.
        mockMvc.perform(post("/1/user/withdrawNew/video/addVideoNum").contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andExpect(jsonPath("$.result.code").value("001"));
        // The page flags that today's payout has happened.
        mockMvc.perform(get("/1/user/withdrawNew/gold/list").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.isDrawTodayFlag").value(true));
    }
}
