package com.zennerix.fossicker.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/** J42–J51: withdrawal history, the exchange pages, commission and gold withdrawals, newbie and video chances. */
class WithdrawJobsTest extends UserAreaTest {

    @Autowired
    private AccountFacadeService accountFacadeService;

    private long userWithDrawableCash(String amount) throws Exception {
        long userId = newUser();
        cashTransaction(userId, "COMMISSION_DRAFT", amount, 1);
        cashTransaction(userId, "COMMISSION_REBATE", amount, 1);
        return userId;
    }

    private void goldRebate(long userId, long amount) {
        GoldRebateParam param = new GoldRebateParam();
        param.setUserId(userId);
        param.setAmount(BigDecimal.valueOf(amount));
        param.setUserGoldFlowType(UserGoldFlowTypeEnum.SIGN);
        param.setRelationId(userId);
        accountFacadeService.goldRebate(param);
    }

    private String commissionWithdraw(long userId, String amount) throws Exception {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", userId);
        p.put("amount", amount);
        p.put("withdrawChannel", "WECHAT");
        p.put("curVer", "2.0.0");
        return mockMvc.perform(post("/user/withdraw/commission").contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    /** J44 + J42: a commission withdrawal waits for audit and shows in the history; a second one the same day is refused. */
    @Test
    void commissionWithdrawIsPendingAndShownInHistory() throws Exception {
        long userId = userWithDrawableCash("30");
        bindWechatAndFollow(userId);
        String first = commissionWithdraw(userId, "20");
        assertEquals(true, json.readTree(first).at("/result/success").asBoolean(), first);
        assertEquals(0, new BigDecimal("10").compareTo(cash(userId, "drawablel_cash")));
        assertEquals(0, new BigDecimal("20").compareTo(cash(userId, "withdrawing_cash")));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject(
                "SELECT state FROM thridpart_withdraw_flow WHERE user_id = ? AND withdraw_type = '2'", Integer.class, userId));
        mockMvc.perform(post("/user/withdraw/withdrawRecord").contentType(MediaType.APPLICATION_JSON).content("{\"userId\":" + userId + "}"))
                .andExpect(jsonPath("$.result.length()").value(1)).andExpect(jsonPath("$.result[0].amount").value(20));
        String second = commissionWithdraw(userId, "5");
        assertEquals(false, json.readTree(second).at("/result/success").asBoolean(), second);
    }

    /** Without a followed official account, or beyond the drawable cash, nothing moves. */
    @Test
    void commissionWithdrawChecks() throws Exception {
        long userId = userWithDrawableCash("10");
        assertEquals(false, json.readTree(commissionWithdraw(userId, "5")).at("/result/success").asBoolean());
        bindWechatAndFollow(userId);
        assertEquals(false, json.readTree(commissionWithdraw(userId, "15")).at("/result/success").asBoolean());
        assertEquals(0, new BigDecimal("10").compareTo(cash(userId, "drawablel_cash")));
    }

    /** J45 + J43 + J47: a normal gold exchange moves usable gold to withdrawing and the pages show the rest. */
    @Test
    @Disabled("the gold withdraw handlers and WithdrawFlowServiceImpl wait for activity's InviteFacadeService / ActivityFacadeService")
    void goldWithdrawOldFlowAndExchangePages() throws Exception {
        long userId = newUser();
        bindWechatAndFollow(userId);
        goldRebate(userId, 60_000);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", 2);
        p.put("userId", userId);
        p.put("amount", 5);
        p.put("exchangeGoldAmount", 50000);
        p.put("withdrawChannel", "WECHAT");
        String r = mockMvc.perform(post("/user/withdraw/gold").contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andReturn().getResponse().getContentAsString();
        assertEquals(true, json.readTree(r).at("/result/success").asBoolean(), r);
        assertEquals(10_000, gold(userId, "usable_gold"));
        assertEquals(50_000, gold(userId, "withdrawing_gold"));
        mockMvc.perform(get("/user/withdraw/gold/list").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.usableGold").value(10000)).andExpect(jsonPath("$.result.normalList.length()").value(2));
        mockMvc.perform(get("/1/user/withdrawNew/gold/list").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.usableGold").value(10000)).andExpect(jsonPath("$.result.normalList.length()").value(2));
    }

    /** J46 + J49 + J51: a newbie chance, the next video to play, the cash options. */
    @Test
    @Disabled("the newbie withdraw pages (WithdrawNewController, WithdrawFlowServiceImpl) wait for activity's InviteFacadeService / ActivityFacadeService")
    void newbieChanceVideoOrderAndCashOptions() throws Exception {
        long userId = newUser();
        mockMvc.perform(post("/user/withdraw/add").param("userId", "" + userId)).andExpect(status().isOk());
        mockMvc.perform(get("/user/withdraw/gold/list").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.newbieList.length()").value(5));
        mockMvc.perform(get("/1/user/withdrawNew/video/videoOrder").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.videoTypeCode").value("VIPVIDEO"));
        String cash = mockMvc.perform(get("/1/user/withdrawNew/cash/list").param("userId", "" + userId).param("curVer", "2.0.0"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        assertEquals(3, json.readTree(cash).at("/result/shopping").size(), cash);
    }
}
