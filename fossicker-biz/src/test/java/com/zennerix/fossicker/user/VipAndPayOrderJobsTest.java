/*
 * Covers payment orders and VIP membership through the web routes: the phone-only pay order, the
 * older H5 order and its refund, the physical member card from sign-up to refund, and a member's
 * red packets, one-time extra reward and carousel. Members are made with the public test routes
 * testEvent and tobeVip. Orders are often marked paid by direct SQL before a refund is requested.
 * postJson returns ResultActions so each call can add its own matchers, and result pulls the
 * "result" node from the body. The DistributedLock bean holds the extra-reward lock from outside
 * to show that a concurrent claim is turned away.
 */
package com.zennerix.fossicker.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.config.VipRedisKeyConstant;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.newidea.component.redis.DistributedLock;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/** Payment orders, the physical member card, and the VIP pages and benefits. */
class VipAndPayOrderJobsTest extends UserAreaTest {

    @Autowired
    private SmsFacadeService smsFacadeService;
    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private DistributedLock distributedLock;

    /**
     * Returns ResultActions rather than a parsed body, so tests can chain status or jsonPath
     * expectations or pass the actions on to result.
     */
    private ResultActions postJson(String path, Map<String, Object> p) throws Exception {
        return mockMvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body(p)));
    }

    /**
     * Reads the body after the request has run and returns only its result node, which is null
     * when the body has no such field.
     */
    private JsonNode result(ResultActions actions) throws Exception {
        return json.readTree(actions.andReturn().getResponse().getContentAsString()).get("result");
    }

    /** A buyer known only by phone is registered inactive and gets a WeChat order; a VIP is refused. The old H5 order. */
    @Test
    void payOrdersRegisterThePhoneBuyerAndRefuseMembers() throws Exception {
        // A 15 prefix plus nine digits taken from a random id makes an eleven-digit phone that is
        // distinct from the 17 and 18 phones used elsewhere.
        String phone = "15" + String.format("%09d", uniqueUserId() % 1_000_000_000L);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("phone", phone);
        p.put("type", 1);
        p.put("payType", 1);
        // The first order carries no userId, so the buyer is created from the phone alone; the
        // returned link is checked only for the checkmweb marker.
        assertTrue(result(postJson("/1/pay/order", p).andExpect(status().isOk())).get("link").asText().contains("checkmweb"));
        // The buyer is looked up by phone because the order response carries no user id.
        Map<String, Object> buyer = jdbc.queryForMap("SELECT id, status FROM user_info WHERE phoneno = ?", phone);
        assertEquals(2, ((Number) buyer.get("status")).intValue());
        long userId = ((Number) buyer.get("id")).longValue();
        // setScale(2) makes the comparison independent of the column's scale, since
        // BigDecimal.equals also compares scale.
        assertEquals(new BigDecimal("19.90"), jdbc.queryForObject("SELECT money FROM user_payorder_info WHERE user_id = ? AND status = 0 AND pay_type = 'WX_PAY'",
                BigDecimal.class, userId).setScale(2));

        Map<String, Object> h5 = new LinkedHashMap<>();
        h5.put("userId", userId);
        h5.put("type", 2);
        // The older route takes a userId and type 2, answers with wxurl and orderNo, and stores
        // pay_type WECHAT rather than WX_PAY.
        JsonNode old = result(postJson("/user/info/pay/order", h5));
        assertTrue(old.get("wxurl").asText().contains("checkmweb"), old.toString());
        String oldOrderNo = old.get("orderNo").asText();
        assertEquals("WECHAT", jdbc.queryForObject("SELECT pay_type FROM user_payorder_info WHERE order_no = ?", String.class, oldOrderNo));
        // once paid, it is refunded through WeChat Pay, which made it
        jdbc.update("UPDATE user_payorder_info SET status = 1, trade_no = ? WHERE order_no = ?", "tx" + oldOrderNo, oldOrderNo);
        // The refund is requested only after the row has been marked paid with a trade number; the
        // test then expects the row's status to be 4.
        postJson("/facade/thirdparty/refund", Collections.<String, Object>singletonMap("orderNo", oldOrderNo)).andExpect(jsonPath("$.code").value(200));
        assertEquals(Integer.valueOf(4), jdbc.queryForObject("SELECT status FROM user_payorder_info WHERE order_no = ?", Integer.class, oldOrderNo));

        // Makes the buyer a member through the test route; the response is not checked, only its
        // effect on the next order.
        mockMvc.perform(get("/user/public/vip/test/testEvent").param("userId", "" + userId).param("type", "1"));
        p.put("userId", userId);
        // The same body, now carrying userId, is refused with 400 because the user has become a
        // member.
        postJson("/1/pay/order", p).andExpect(jsonPath("$.code").value(400));
        // the refusal leaves the user's order lock free: no longer a member, he orders again at once
        jdbc.update("UPDATE user_info SET vip = 0 WHERE id = ?", userId);
        // The user row was changed directly in the database, so the service's cache is cleared to
        // make it read vip = 0 before the next order.
        userInfoService.clearCache(userId);
        postJson("/1/pay/order", p).andExpect(jsonPath("$.code").value(200));
    }

    /** The physical card registers the phone, prices by channel, shows the paid order to its SMS code, and is refunded. */
    @Test
    void realityCardIsSavedQueriedAndRefunded() throws Exception {
        // A 17 prefix with nine digits from a random id gives a phone of its own for the card
        // sign-up.
        String phone = "17" + String.format("%09d", uniqueUserId() % 1_000_000_000L);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("phone", phone);
        card.put("name", "收件人");
        card.put("detailAddress", "街道 1 号");
        card.put("chnl", "test");
        // The save route answers with the new user's id as the whole result, and that id keys the
        // activity_post check.
        long userId = result(postJson("/1/user/vip/public/realitycard", card).andExpect(status().isOk())).asLong();
        assertEquals(phone, jdbc.queryForObject("SELECT phone FROM activity_post WHERE user_id = ?", String.class, userId));
        // The channel price for "test" is expected to be 15, matching the money of the order
        // inserted next.
        mockMvc.perform(get("/1/user/vip/public/realitycard/channel").param("chnl", "test")).andExpect(jsonPath("$.result").value(15));

        // nanoTime keeps the order number distinct between runs; the row is inserted already paid
        // (status 1) with a trade number, so it can be shown and refunded.
        String orderNo = "RC" + System.nanoTime();
        jdbc.update("INSERT INTO user_payorder_info (user_id, order_no, goods_type, money, status, pay_type, trade_no, pay_time, create_time, modify_time)"
                + " VALUES (?, ?, 3, 15, 1, 'WX_PAY', ?, NOW(), NOW(), NOW())", userId, orderNo, "tx" + orderNo);
        smsFacadeService.sendSmsCode(phone, SmsTempEnum.LOGIN, uniqueIp());
        String code = smsFacadeService.getCode(phone, SmsTempEnum.LOGIN);
        // A wrong code gets 400; only the correct code returns the paid order by its number.
        mockMvc.perform(get("/1/user/vip/public/realitycard/order").param("phone", phone).param("smsCode", "x" + code)).andExpect(jsonPath("$.code").value(400));
        mockMvc.perform(get("/1/user/vip/public/realitycard/order").param("phone", phone).param("smsCode", code))
                .andExpect(jsonPath("$.result.payOrder").value(orderNo));

        Map<String, Object> refund = new LinkedHashMap<>();
        refund.put("orderNo", orderNo);
        postJson("/1/user/vip/public/realitycard/refund", refund).andExpect(status().isOk());
        assertEquals(Integer.valueOf(4), jdbc.queryForObject("SELECT status FROM user_payorder_info WHERE order_no = ?", Integer.class, orderNo));
        // An order number that does not exist is refused with 400.
        refund.put("orderNo", "none" + orderNo);
        postJson("/1/user/vip/public/realitycard/refund", refund).andExpect(jsonPath("$.code").value(400));
    }

    /**
     * The test routes make a member; the VIP page, the daily and expanded red packets, the once-only gift and the
     * carousel.
     */
    @Test
    void memberOpensRedPacketsAndClaimsTheGiftOnce() throws Exception {
        long userId = newUser();
        // testEvent with type 1 makes the new user a member; the next check reads the resulting
        // end time.
        mockMvc.perform(get("/user/public/vip/test/testEvent").param("userId", "" + userId).param("type", "1")).andExpect(status().isOk());
        // a new membership lasts its 30 days (user.vip.vip-valid-time) from now
        assertEquals(Integer.valueOf(30), jdbc.queryForObject("SELECT DATEDIFF(vip_end_time, NOW()) FROM vip_user_info WHERE user_id = ?", Integer.class, userId));
        // The info page must report membership and at least one unopened packet before any packet
        // is opened.
        JsonNode info = result(mockMvc.perform(get("/user/vip/info").param("userId", "" + userId)));
        assertTrue(info.get("isVip").asBoolean(), info.toString());
        assertTrue(info.at("/vipRedPacketDTO/allNotOpenRpNub").asInt() > 0, info.toString());

        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("userId", userId);
        // The account starts empty, so the opened amount must equal the drawable cash exactly;
        // compareTo ignores scale.
        double opened = result(postJson("/user/vip/redPacket/open", vip)).asDouble();
        assertTrue(opened > 0);
        assertEquals(0, BigDecimal.valueOf(opened).compareTo(cash(userId, "drawablel_cash")));
        // the expanded packet answers extra + base, and only the extra is credited
        double expanded = result(postJson("/user/vip/redPacket/addtion/open", vip)).asDouble();
        assertTrue(expanded > opened);
        // After both opens, the drawable cash equals the expanded answer within 0.01; for example,
        // a base of 0.30 and an extra of 0.20 answer 0.50 and leave 0.50 in the account.
        assertEquals(expanded, cash(userId, "drawablel_cash").doubleValue(), 0.01);

        // A member made by testEvent is refused the extra reward with 400.
        postJson("/user/vip/extReward", vip).andExpect(jsonPath("$.code").value(400));
        long forever = newUser();
        // tobeVip sets vip to 3 in user_info for the second user, and that user is the one who
        // receives the extra reward below.
        mockMvc.perform(get("/user/public/vip/test/tobeVip").param("userId", "" + forever).param("type", "1")).andExpect(jsonPath("$.result").value(true));
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT vip FROM user_info WHERE id = ?", Integer.class, forever));
        long before = gold(forever, "usable_gold");
        vip.put("userId", forever);
        // while another claim of the same member is under way, this one credits nothing
        String lock = VipRedisKeyConstant.USER_VIP_EXT_REWARD.copy().appendKey(forever).gen();
        assertTrue(distributedLock.lock(lock, "other"));
        postJson("/user/vip/extReward", vip).andExpect(jsonPath("$.code").value(400));
        distributedLock.unlock(lock, "other");
        // Gold is unchanged after the refused claim; once the lock is released, the next claim
        // goes through.
        assertEquals(before, gold(forever, "usable_gold"));
        postJson("/user/vip/extReward", vip).andExpect(status().isOk());
        // One successful claim adds 200000 usable gold, and the repeat that follows is refused, so
        // the gift is paid only once.
        assertEquals(before + 200000, gold(forever, "usable_gold"));
        postJson("/user/vip/extReward", vip).andExpect(jsonPath("$.code").value(400));

        // Five virtual users are inserted so the carousel has enough rows to answer five entries.
        jdbc.update("INSERT INTO virtual_user (nickname, head_img, sex) VALUES ('c1', 'h1', 1), ('c2', 'h2', 2), ('c3', 'h3', 1), ('c4', 'h4', 2), ('c5', 'h5', 1)");
        mockMvc.perform(get("/user/vip/public/carousel")).andExpect(jsonPath("$.result.length()").value(5));
    }
}
