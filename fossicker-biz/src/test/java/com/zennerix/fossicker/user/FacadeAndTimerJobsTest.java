/*
 * Runs the user area's facade services and scheduled tasks against the database and Redis. Each
 * task's execute("") is called directly instead of waiting for its schedule. Tests seed state
 * through newUser(), plain SQL inserts, the Redis adapters and the payment endpoints, then run one
 * facade call or task. The results are read back from tables, from the facades or from the message
 * receivers at stubs.base-url. Several tests back-date rows with DATE_SUB so the tasks see them as
 * yesterday's or as expired.
 */
package com.zennerix.fossicker.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.service.PayMethodAdapter;
import com.zennerix.fossicker.timer.AccountTask;
import com.zennerix.fossicker.timer.CheckVipIsInvalidTask;
import com.zennerix.fossicker.timer.InvalidUserCleanTask;
import com.zennerix.fossicker.timer.PushYesterdayGoldFlowTask;
import com.zennerix.fossicker.timer.YesterdayUnactivatedTask;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.UserPayorderInfoFacadeService;
import com.zennerix.fossicker.user.facade.param.TobeVipParam;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.fossicker.user.model.bo.CreateMutedUserResultBO;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/** Stay time, the internal endpoints and the user facade, VIP membership, payment notifications and the timers. */
class FacadeAndTimerJobsTest extends UserAreaTest {

    @Autowired
    private UserInfoFacadeService userInfoFacadeService;
    @Autowired
    private VipFacadeService vipFacadeService;
    @Autowired
    private UserPayorderInfoFacadeService userPayorderInfoFacadeService;
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private RedisSetAdapter redisSetAdapter;
    @Autowired
    private AccountTask accountTask;
    @Autowired
    private CheckVipIsInvalidTask checkVipIsInvalidTask;
    @Autowired
    private InvalidUserCleanTask invalidUserCleanTask;
    @Autowired
    private YesterdayUnactivatedTask yesterdayUnactivatedTask;
    @Autowired
    private PushYesterdayGoldFlowTask pushYesterdayGoldFlowTask;
    @Autowired
    private PayMethodAdapter payMethodAdapter;
    /**
     * This is the base URL of the HTTP receivers whose recorded messages are read at /received/...
     * and which also take the Alipay paid call.
     */
    @Value("${stubs.base-url}")
    private String stubsBaseUrl;

    /** Stay time reported today becomes gold when the timer runs for that day. */
    @Test
    void stayTimeIsReportedAndBecomesGold() throws Exception {
        long userId = newUser();
        // The user goes into the muted set before reporting, and the finally block below takes it
        // out again.
        redisSetAdapter.add(UserRedisKeyConstant.SET_MUTED_USER, userId);
        mockMvc.perform(post("/user/account/security/report").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userId\":" + userId + ",\"milliseconds\":5000,\"curVer\":\"1.3.0\"}")).andExpect(jsonPath("$.result").value(true));
        // The same report with curVer 1.5.0 is answered false, so today's total stays at the 5000
        // from the first report.
        mockMvc.perform(post("/user/account/security/report").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userId\":" + userId + ",\"milliseconds\":5000,\"curVer\":\"1.5.0\"}")).andExpect(jsonPath("$.result").value(false));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Today's stay time is a Redis hash whose key ends with the yyyyMMdd date and whose field
        // is the user id.
        assertEquals(5000L, redisHashMapAdapter.getLong(UserRedisKeyConstant.USER_TODAY_LIVING_TIME.copy().appendKey(today), "" + userId));

        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86_400_000L));
        // Yesterday's stay time is written directly because the task converts the previous day.
        // 125_900 ms is 125.9 seconds and is expected to become 125 gold, one per whole second.
        redisHashMapAdapter.putLong(UserRedisKeyConstant.USER_TODAY_LIVING_TIME.copy().appendKey(yesterday), "" + userId, 125_900L);
        try {
            accountTask.execute("");
        } finally {
            // Cleanup runs even if the task throws, so neither the muted set nor yesterday's hash
            // keeps this user.
            redisHashMapAdapter.remove(UserRedisKeyConstant.USER_TODAY_LIVING_TIME.copy().appendKey(yesterday), "" + userId);
            redisSetAdapter.remove(UserRedisKeyConstant.SET_MUTED_USER, userId);
        }
        assertEquals(125, gold(userId, "usable_gold"));
    }

    /** The internal endpoints and the user facade answer from the stored user. */
    @Test
    void facadeEndpointsAndUserFacade() throws Exception {
        long userId = newUser();
        mockMvc.perform(get("/facade/user/isVip/" + userId)).andExpect(jsonPath("$.result").value(false));
        mockMvc.perform(get("/facade/user/info/" + userId)).andExpect(jsonPath("$.result.nickName").value("u" + userId));
        mockMvc.perform(post("/user/internal/test/account/goldRebate").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userId\":" + userId + ",\"amount\":300,\"userGoldFlowType\":\"SIGN\",\"relationId\":1}"))
                .andExpect(jsonPath("$.result.success").value(true));
        assertEquals(300, gold(userId, "usable_gold"));
        assertEquals("u" + userId, userInfoFacadeService.getUserById(userId).getNickName());

        long equipmentId = uniqueUserId();
        BasicParam basicParam = new BasicParam();
        basicParam.setChnl("test");
        CreateMutedUserResultBO muted = userInfoFacadeService.createMutedUser(equipmentId, basicParam);
        assertNotNull(muted.getUserId());
        // A muted user is stored with status 3 and gets exactly one account row.
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT status FROM user_info WHERE id = ?", Integer.class, muted.getUserId()));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM user_account WHERE user_id = ?", Integer.class, muted.getUserId()));
        // A second call with the same equipment id returns the same user instead of creating
        // another.
        assertEquals(muted.getUserId(), userInfoFacadeService.createMutedUser(equipmentId, basicParam).getUserId());
    }

    /** A member becomes VIP, and the expiry check ends the membership once its end time has passed. */
    @Test
    void becomeVipThenExpire() throws Exception {
        long userId = newUser();
        TobeVipParam param = new TobeVipParam();
        param.setUserId(userId);
        param.setType(0);
        param.setRelationId("r" + userId);
        param.setPayAmt(new BigDecimal("19.9"));
        assertTrue(vipFacadeService.tobeVip(param));
        mockMvc.perform(get("/facade/user/isVip/" + userId)).andExpect(jsonPath("$.result").value(true));
        // After tobeVip the vip flag in user_info is 1; the expiry task is expected to set it to 2
        // rather than back to 0.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT vip FROM user_info WHERE id = ?", Integer.class, userId));

        // Moving vip_end_time one minute into the past makes the membership expired for
        // checkVipIsInvalidTask without any waiting.
        jdbc.update("UPDATE vip_user_info SET vip_end_time = DATE_SUB(NOW(), INTERVAL 1 MINUTE) WHERE user_id = ?", userId);
        checkVipIsInvalidTask.execute("");
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT vip FROM user_info WHERE id = ?", Integer.class, userId));
    }

    /** A payment notification marks the order paid with its trade number and pay time. */
    @Test
    void payOrderIsUpdatedByNotification() {
        long userId = newUser();
        String orderNo = "o" + userId;
        jdbc.update("INSERT INTO user_payorder_info (user_id, order_no, goods_type, money, status, create_time, modify_time) "
                + "VALUES (?, ?, 1, 19.9, 0, NOW(), NOW())", userId, orderNo);
        // Status 1 together with trade number t<userId> marks the order paid. The trade number is
        // then read through the facade, and pay_time straight from the table.
        assertTrue(userPayorderInfoFacadeService.updateOrderInfo(orderNo, (byte) 1, "t" + userId));
        assertEquals("t" + userId, userPayorderInfoFacadeService.getByOrderNo(orderNo).getTradeNo());
        assertNotNull(jdbc.queryForObject("SELECT pay_time FROM user_payorder_info WHERE order_no = ?", Date.class, orderNo));
    }

    /** Users that never activated and have no phone are moved to the invalid-user table after three hours. */
    @Test
    void invalidUsersAreCleanedUp() {
        long stale = uniqueUserId();
        long fresh = uniqueUserId();
        // Both rows have status 2, vip 0 and no phone. Only the creation time differs, four hours
        // ago versus now, which puts just the stale row past the three-hour limit.
        jdbc.update("INSERT INTO user_info (id, status, vip, create_time) VALUES (?, 2, 0, DATE_SUB(NOW(), INTERVAL 4 HOUR))", stale);
        jdbc.update("INSERT INTO user_info (id, status, vip, create_time) VALUES (?, 2, 0, NOW())", fresh);
        invalidUserCleanTask.execute("");
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM user_info WHERE id = ?", Integer.class, stale));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM invalid_user_info WHERE id = ?", Integer.class, stale));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM user_info WHERE id = ?", Integer.class, fresh));
    }

    /**
     * A buyer known only by phone who paid for VIP yesterday (Alipay) but never activated the app gets the
     * reminder SMS; an active one doesn't.
     */
    @Test
    void unactivatedMembersOfYesterdayGetTheSms() throws Exception {
        long active = uniqueUserId();
        // Phones are 166 followed by the last eight digits of an id; for example, id 9_212_345_678
        // gives 16612345678.
        String inactivePhone = String.format("166%08d", uniqueUserId() % 100_000_000L);
        String activePhone = String.format("166%08d", active % 100_000_000L);
        // payType 2 places an Alipay order for a phone that has no app user yet. The order and its
        // user are then found again by that phone.
        mockMvc.perform(post("/1/pay/order").contentType(MediaType.APPLICATION_JSON)
                .content("{\"phone\":\"" + inactivePhone + "\",\"type\":1,\"payType\":2}")).andExpect(jsonPath("$.code").value(200));
        String orderNo = jdbc.queryForObject("SELECT o.order_no FROM user_payorder_info o JOIN user_info u ON u.id = o.user_id WHERE u.phoneno = ?",
                String.class, inactivePhone);
        // The Alipay receiver is first told the order is paid, and then notifyPay handles the
        // TRADE_SUCCESS notice, which makes the buyer a member.
        new RestTemplate().postForObject(stubsBaseUrl + "/alipay/test/paid?outTradeNo=" + orderNo + "&totalAmount=19.90", null, Void.class);
        payMethodAdapter.notifyPay("{\"out_trade_no\":\"" + orderNo + "\",\"trade_no\":\"x\",\"trade_status\":\"TRADE_SUCCESS\"}", PayTypeEnum.ALI_PAY);
        // The active member is inserted directly with status 1, vip 1 and a year of membership.
        jdbc.update("INSERT INTO user_info (id, phoneno, status, vip, create_time) VALUES (?, ?, 1, 1, NOW())", active, activePhone);
        jdbc.update("INSERT INTO vip_user_info (user_id, status, vip_end_time) VALUES (?, 1, DATE_ADD(NOW(), INTERVAL 1 YEAR))", active);
        // Both memberships are moved back one day so the task counts them as yesterday's
        // purchases.
        jdbc.update("UPDATE vip_user_info v JOIN user_info u ON u.id = v.user_id SET v.create_time = DATE_SUB(v.create_time, INTERVAL 1 DAY)"
                + " WHERE u.phoneno IN (?, ?)", inactivePhone, activePhone);
        yesterdayUnactivatedTask.execute("");
        String sent = String.valueOf(new RestTemplate().getForObject(stubsBaseUrl + "/received/dreamweb", Object.class));
        // The recorded SMS must contain the unactivated buyer's phone and must not contain the
        // active member's phone.
        assertTrue(sent.contains(inactivePhone));
        assertTrue(!sent.contains(activePhone));
    }

    /** A user who earned more gold yesterday than the threshold gets the app push with his total and his friends' share. */
    @Test
    void yesterdaysGoldIsPushedAboveTheThreshold() throws Exception {
        long userId = uniqueUserId();
        String token = "gold-" + userId;
        // The equipment row with notifications enabled and the user's UMENG push token give the
        // task a target to push to.
        jdbc.update("INSERT INTO common_equipment (id, enable_notification, platform) VALUES (?, 1, 1)", userId);
        jdbc.update("INSERT INTO user_info (id, status, vip, push_token, push_type, equipment, create_time) VALUES (?, 1, 0, ?, 'UMENG', ?, NOW())", userId, token, userId);
        // Two flows dated yesterday go into the user's shard. 400 SIGN plus 300 FRIENDS_GOLD_SHARE
        // gives the 700 total and the 300 friends' share expected in the message.
        jdbc.update("INSERT INTO user_gold_flow_" + userId % 10 + " (user_id, amount, type, create_time) VALUES (?, 400, 'SIGN', DATE_SUB(NOW(), INTERVAL 1 DAY)),"
                + " (?, 300, 'FRIENDS_GOLD_SHARE', DATE_SUB(NOW(), INTERVAL 1 DAY))", userId, userId);
        pushYesterdayGoldFlowTask.execute("");
        String sent = "";
        // Polls the push log up to 50 times at 100 ms intervals, about five seconds, because the
        // push may arrive after execute returns.
        for (int i = 0; i < 50 && !sent.contains(token); i++) {
            Thread.sleep(100);
            sent = String.valueOf(new RestTemplate().getForObject(stubsBaseUrl + "/received/umeng", Object.class));
        }
        assertTrue(sent.contains(token));
        assertTrue(sent.contains("昨日您共获得700金币，其中好友贡献300金币"));
        // The token is cleared only when both assertions pass, because a failing assertion ends
        // the test before this line.
        jdbc.update("UPDATE user_info SET push_token = NULL WHERE id = ?", userId);
    }
}
