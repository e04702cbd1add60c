/*
 * Drives the order timers end to end on orders posted for a three-level family (top, parent,
 * buyer) that is created before each test. Orders are pulled into order_info, drafted as profit
 * rows and check_cash, then moved on by the status-sync, refund and settlement timers or by their
 * HTTP triggers. Results are read straight from the tables with jdbc and cash(), and amounts are
 * compared after dec(). Calls must come in order: the pull stores the order before any status is
 * reposted, and the earning time moves into last month before payCash runs. The take-out tests
 * check order_info_take_out rows and a fixed 15 in cash.
 */
package com.zennerix.fossicker.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zennerix.fossicker.constant.OrderRedisKeyConstant;
import com.zennerix.fossicker.order.facade.service.OrderFacadeService;
import com.zennerix.fossicker.order.timer.DuomaiMeituanOrderCommossionSettleMonthTask;
import com.zennerix.fossicker.order.timer.DuomaiMeituanOrderSyncDaysTask;
import com.zennerix.fossicker.order.timer.EleOrderStatusSyncAndCommissionSettleDaysTask;
import com.zennerix.fossicker.order.timer.OrderRefundTask;
import com.zennerix.fossicker.order.timer.PayCashTask;
import com.zennerix.fossicker.order.timer.PullOrderByDayTask;
import com.zennerix.fossicker.order.timer.PullOrderTask;
import com.zennerix.fossicker.order.timer.UpdateOrderStatusTask;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.schedule.task.AbstractCronTask;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/**
 * The order timers and their manual triggers, run directly on orders placed in the stand-ins:
 * the buyer's drafts and those of his superior and top superior, then settlement or cancellation.
 */
class OrderTimersTest extends OrderAreaTest {

    /**
     * Minute precision: the pull cursors in Redis are written in this format.
     */
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Autowired
    private PullOrderTask pullOrderTask;
    @Autowired
    private PullOrderByDayTask pullOrderByDayTask;
    @Autowired
    private UpdateOrderStatusTask updateOrderStatusTask;
    @Autowired
    private PayCashTask payCashTask;
    @Autowired
    private OrderRefundTask orderRefundTask;
    @Autowired
    private EleOrderStatusSyncAndCommissionSettleDaysTask eleTask;
    @Autowired
    private DuomaiMeituanOrderSyncDaysTask meituanSyncTask;
    @Autowired
    private DuomaiMeituanOrderCommossionSettleMonthTask meituanSettleTask;
    @Autowired
    private OrderFacadeService orderFacadeService;
    @Autowired
    private RedisStringAdapter redisStringAdapter;

    /**
     * Reset before each test. top has no superiors, parent sits under top, and buyer has parent
     * and top as his two superiors.
     */
    private long top;
    private long parent;
    private long buyer;

    @BeforeEach
    void family() {
        top = user(null, null);
        parent = user(top, null);
        buyer = user(parent, top);
    }

    /**
     * Runs a pull timer from a cursor a few minutes back until the order is stored: a run finding the pull lock
     * held elsewhere (the timers run on their crons too, and Redis is shared) is skipped.
     */
    private Map<String, Object> pull(AbstractCronTask<String> task, KeyGenerator cursor, int minutesBack, String orderSn)
            throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            // The cursor is rewritten before every attempt, so each run starts minutesBack minutes
            // before the current time, whatever an earlier run left there.
            redisStringAdapter.set(cursor, LocalDateTime.now().minusMinutes(minutesBack).format(MINUTE));
            task.execute(null);
            List<Map<String, Object>> rows = jdbc.queryForList("SELECT * FROM order_info WHERE order_sn = ?", orderSn);
            if (!rows.isEmpty()) {
                return rows.get(0);
            }
            // Up to 30 attempts one second apart, about 30 seconds, before the AssertionError.
            Thread.sleep(1000);
        }
        throw new AssertionError("order " + orderSn + " was not pulled");
    }

    /** A channel order of the buyer, paid three minutes ago, pulled by the two-minute timer. */
    private String pulledOrder() throws InterruptedException {
        // Status 12, the buyer's id as relation, paid three minutes ago. The cursor set four
        // minutes back puts it inside the pull window.
        String orderSn = taobaoOrder(unique(), LocalDateTime.now().minusMinutes(3), 12, String.valueOf(buyer), "天猫");
        Map<String, Object> order = pull(pullOrderTask, OrderRedisKeyConstant.PULL_ORDER_TIME, 4, orderSn);
        // order_status starts at 0. In the tests below, payCash moves it to 1 and an invalidation
        // moves it to 2.
        assertEquals(0, ((Number) order.get("order_status")).intValue());
        return orderSn;
    }

    private void taobaoStatus(String orderSn, int tkStatus) {
        // Reposts the order with its stored create time, relation and platform, so only the status
        // differs from the pulled order.
        LocalDateTime created = jdbc.queryForObject("SELECT source_order_create_time FROM order_info WHERE order_sn = ?",
                java.sql.Timestamp.class, orderSn).toLocalDateTime();
        taobaoOrder(orderSn, created, tkStatus, String.valueOf(buyer), "天猫");
    }

    private int orderStatus(String orderSn) {
        return jdbc.queryForObject("SELECT order_status FROM order_info WHERE order_sn = ?", Integer.class, orderSn);
    }

    /** Settled by Taobao before this month, as the monthly settlement expects. */
    private void earnedLastMonth(String orderSn) {
        // The first of this month minus five days at noon, which always falls in the previous
        // month because every month has at least 28 days.
        jdbc.update("UPDATE order_info SET source_order_earning_time = ? WHERE order_sn = ?",
                LocalDate.now().withDayOfMonth(1).minusDays(5).atTime(12, 0), orderSn);
    }

    private Map<String, Object> takeOut(String orderSn) {
        return jdbc.queryForMap("SELECT user_id, source, status, order_sub_type, purchase_commission FROM order_info_take_out WHERE order_sn = ?", orderSn);
    }

    private static BigDecimal dec(String value) {
        // BigDecimal.equals compares scale as well as value, so 2.490 and 2.49 differ.
        // dec("2.490") gives 2.49, matching amounts read back with any scale.
        return new BigDecimal(value).stripTrailingZeros();
    }

    /** Pulled, drafted to the buyer and both superiors, settled by Taobao, rebated next month. */
    @Test
    void pulledOrderIsDraftedToBuyerAndSuperiorsThenSettledAndRebated() throws Exception {
        String orderSn = pulledOrder();
        List<Map<String, Object>> profits = jdbc.queryForList(
                "SELECT user_id, type, profit_amount FROM order_profit WHERE order_sn = ? ORDER BY id", orderSn);
        // The rows come back in insertion order: the buyer's SHARE draft first, then parent, then
        // top, with check_cash of 2.49, 0.24 and 0.12.
        assertEquals(3, profits.size());
        assertEquals("SHARE", profits.get(0).get("type"));
        assertEquals(buyer, ((Number) profits.get(0).get("user_id")).longValue());
        assertEquals(parent, ((Number) profits.get(1).get("user_id")).longValue());
        assertEquals(top, ((Number) profits.get(2).get("user_id")).longValue());
        assertEquals(dec("2.49"), cash(buyer, "check_cash"));
        assertEquals(dec("0.24"), cash(parent, "check_cash"));
        assertEquals(dec("0.12"), cash(top, "check_cash"));

        // Status 3 is copied onto source_owner_order_status by the update timer, while
        // order_status stays 0 until payCash.
        taobaoStatus(orderSn, 3);
        updateOrderStatusTask.execute(null);
        assertEquals(3, jdbc.queryForObject("SELECT source_owner_order_status FROM order_info WHERE order_sn = ?", Integer.class, orderSn));
        assertEquals(0, orderStatus(orderSn));

        earnedLastMonth(orderSn);
        // payCash sets order_status 1 and moves each of the three drafts from check_cash to
        // drawablel_cash, leaving the buyer's check_cash at zero.
        payCashTask.execute(null);
        assertEquals(1, orderStatus(orderSn));
        assertEquals(dec("2.49"), cash(buyer, "drawablel_cash"));
        assertEquals(dec("0.24"), cash(parent, "drawablel_cash"));
        assertEquals(dec("0.12"), cash(top, "drawablel_cash"));
        assertEquals(BigDecimal.ZERO, cash(buyer, "check_cash"));
    }

    /** An order Taobao invalidates loses its drafts, and the manual settlement then pays nothing. */
    @Test
    void invalidatedOrderCancelsAllDraftsAndIsNotRebated() throws Exception {
        String orderSn = pulledOrder();
        taobaoStatus(orderSn, 13);
        // Status 13 through the HTTP trigger of the status update sets order_status 2 and brings
        // all three check_cash drafts back to zero.
        mockMvc.perform(request(HttpMethod.POST, "/order/public/quartz/updateOrderStatus")).andExpect(status().isOk());
        assertEquals(2, orderStatus(orderSn));
        assertEquals(BigDecimal.ZERO, cash(buyer, "check_cash"));
        assertEquals(BigDecimal.ZERO, cash(parent, "check_cash"));
        assertEquals(BigDecimal.ZERO, cash(top, "check_cash"));

        earnedLastMonth(orderSn);
        // Even with a last-month earning time, the payCash trigger leaves an order in status 2 and
        // pays nothing into drawablel_cash.
        mockMvc.perform(request(HttpMethod.POST, "/order/public/quartz/payCash")).andExpect(status().isOk());
        assertEquals(2, orderStatus(orderSn));
        assertEquals(BigDecimal.ZERO, cash(buyer, "drawablel_cash"));
    }

    /** The half-day catch-up pull takes an order from twenty minutes ago. */
    @Test
    void catchUpPullStoresAnOlderOrder() throws Exception {
        // The order is 22 minutes old, and the by-day cursor is set 25 minutes back so the window
        // covers it.
        String orderSn = taobaoOrder(unique(), LocalDateTime.now().minusMinutes(22), 12, String.valueOf(buyer), "天猫");
        pull(pullOrderByDayTask, OrderRedisKeyConstant.PULL_ORDER_TIME_BY_DAY, 25, orderSn);
        assertEquals(dec("2.49"), cash(buyer, "check_cash"));
    }

    /** A refund claim takes back the returned fee times the buyer's rate (2.00 × 0.5) from his share. */
    @Test
    void refundClaimTakesBackItsShareOfTheCommission() throws Exception {
        String orderSn = pulledOrder();
        // A claim on the pulled order with return fee 2.00 and the buyer as relation, refunded an
        // hour ago.
        post("/top/order/refunds", "{\"tb_trade_id\":\"" + orderSn + "\",\"refund_status\":2,\"refund_type\":1,"
                + "\"tk_pub_show_return_fee\":\"2.00\",\"relation_id\":\"" + buyer + "\",\"tk_refund_time\":\""
                + LocalDateTime.now().minusHours(1).format(TIME) + "\"}");
        orderRefundTask.execute(null);
        // order_type 1 and refund_commission 1.00. The SHARE draft and the buyer's check_cash both
        // drop from 2.49 to 2.49 − 1.00 = 1.49.
        Map<String, Object> refund = jdbc.queryForMap("SELECT order_type, refund_commission FROM order_refund_info WHERE order_sn = ?", orderSn);
        assertEquals(1, ((Number) refund.get("order_type")).intValue());
        assertEquals(dec("1.00"), ((BigDecimal) refund.get("refund_commission")).stripTrailingZeros());
        assertEquals(dec("1.49"), jdbc.queryForObject("SELECT profit_amount FROM order_profit WHERE order_sn = ? AND type = 'SHARE'",
                BigDecimal.class, orderSn).stripTrailingZeros());
        assertEquals(dec("1.49"), cash(buyer, "check_cash"));
    }

    /** Yesterday's Ele order is taken as the buyer's first take-out order (capped at 15) and settled at once. */
    @Test
    void eleOrderOfYesterdayIsStoredAsNoviceOrderAndSettled() {
        // Yesterday at 9:00 plus buyer % 3600 seconds, so each buyer gets a different second
        // within that hour; buyer 1000003700 gives 2900 s, which is 9:48:20.
        LocalDateTime yesterday = LocalDate.now().minusDays(1).atTime(9, 0).plusSeconds(buyer % 3600);
        String orderSn = taobaoOrder(unique(), yesterday, 3, String.valueOf(buyer), "饿了么");
        // The buyer is marked as having claimed before the timer runs.
        jdbc.update("UPDATE user_info SET claimed_packet = 1 WHERE id = ?", buyer);
        // One run stores the take-out row with sub type 1 and status 2 and pays 15 straight into
        // drawablel_cash, leaving check_cash at zero.
        eleTask.execute(null);
        Map<String, Object> row = takeOut(orderSn);
        assertEquals(buyer, ((Number) row.get("user_id")).longValue());
        assertEquals("ELE", row.get("source"));
        assertEquals(1, ((Number) row.get("order_sub_type")).intValue());
        assertEquals(2, ((Number) row.get("status")).intValue());
        assertEquals(dec("15"), cash(buyer, "drawablel_cash"));
        assertEquals(BigDecimal.ZERO, cash(buyer, "check_cash"));
        // marking the buyer as having ordered a take-out leaves the newbie pack claimed
        assertEquals(Boolean.TRUE, jdbc.queryForObject("SELECT claimed_packet FROM user_info WHERE id = ?", Boolean.class, buyer));
    }

    /** Meituan orders of the last days come in from Duomai and are drafted; the first one is the user's first. */
    @Test
    void meituanOrdersOfTheLastDaysAreSyncedAndDrafted() {
        // Posted with status 0 at 20:00 yesterday, plus the same per-buyer offset.
        String orderSn = duomaiOrder(LocalDate.now().minusDays(1).atTime(20, 0).plusSeconds(buyer % 3600), buyer, 0);
        meituanSyncTask.execute(null);
        Map<String, Object> row = takeOut(orderSn);
        assertEquals("MEITUAN", row.get("source"));
        // The sync stores status 0 and drafts 15 into check_cash. getFirstTakeOutOrder then
        // returns this order.
        assertEquals(0, ((Number) row.get("status")).intValue());
        assertEquals(dec("15"), cash(buyer, "check_cash"));
        assertNotNull(orderFacadeService.getFirstTakeOutOrder(buyer));
        assertEquals(orderSn, orderFacadeService.getFirstTakeOutOrder(buyer).getOrderSn());
    }

    /** Duomai's notice stores last month's settled order; the monthly timer then rebates it. */
    @Test
    void duomaiNoticeStoresAnOrderAndTheMonthlyTimerRebatesIt() throws Exception {
        // Three days before the 1st of this month at 19:00, always in the previous month.
        LocalDateTime lastMonth = LocalDate.now().withDayOfMonth(1).minusDays(3).atTime(19, 0);
        String orderSn = duomaiOrder(lastMonth, buyer, 2);
        // The callback repeats the order's fields as query parameters, and the test expects the
        // plain body 1 in reply.
        mockMvc.perform(get("/1/order/public/callback/duomai").param("order_sn", orderSn).param("status", "2")
                        .param("euid", "{\"userId\":" + buyer + "}").param("order_time", lastMonth.format(TIME))
                        .param("orders_price", "30.50").param("siter_commission", "1.50"))
                .andExpect(status().isOk()).andExpect(content().string("1"));
        // The notice stores status 1 with 15 in check_cash. The monthly settle task then sets
        // status 2 and moves the 15 to drawablel_cash.
        assertEquals(1, ((Number) takeOut(orderSn).get("status")).intValue());
        assertEquals(dec("15"), cash(buyer, "check_cash"));

        meituanSettleTask.execute(null);
        assertEquals(2, ((Number) takeOut(orderSn).get("status")).intValue());
        assertEquals(dec("15"), cash(buyer, "drawablel_cash"));
    }
}
