/*
 * Checks cash and gold bookkeeping for users made by newUser(). Changes are driven through
 * cashTransaction, the transaction endpoint or AccountFacadeService directly. Balances are then
 * read back with cash() and gold(), and the pages through MockMvc. goldRebate() is the shared way
 * to credit gold as a SIGN flow with the user id as relation id. Each test makes its own user, so
 * balances do not carry over between tests.
 */
package com.zennerix.fossicker.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.newidea.component.vo.Message;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/** Cash and gold moves change the account, write their flows and show in the pages. */
class AccountJobsTest extends UserAreaTest {

    @Autowired
    private AccountFacadeService accountFacadeService;

    private Message goldRebate(long userId, long amount) {
        GoldRebateParam param = new GoldRebateParam();
        param.setUserId(userId);
        param.setAmount(BigDecimal.valueOf(amount));
        param.setUserGoldFlowType(UserGoldFlowTypeEnum.SIGN);
        param.setRelationId(userId);
        // Returns the facade's Message rather than asserting on it, so each caller decides whether
        // success is required.
        return accountFacadeService.goldRebate(param);
    }

    /** A commission draft goes to checking cash, the rebate makes it drawable and both show in the cash flow. */
    @Test
    void commissionDraftThenRebateMovesCashAndWritesFlows() throws Exception {
        long userId = newUser();
        // The draft credits check_cash, and the matching rebate then moves the same 5.5 from
        // check_cash to drawablel_cash.
        cashTransaction(userId, "COMMISSION_DRAFT", "5.5", 1);
        // compareTo is used because BigDecimal.equals also compares scale and would treat 5.5 and
        // 5.50 as different.
        assertEquals(0, new BigDecimal("5.5").compareTo(cash(userId, "check_cash")));
        cashTransaction(userId, "COMMISSION_REBATE", "5.5", 1);
        assertEquals(0, BigDecimal.ZERO.compareTo(cash(userId, "check_cash")));
        assertEquals(0, new BigDecimal("5.5").compareTo(cash(userId, "drawablel_cash")));
        // There is at least one record per transaction, so two or more rows are expected.
        assertTrue(jdbc.queryForObject("SELECT COUNT(*) FROM user_account_record WHERE user_id = ?", Integer.class, userId) >= 2);
        mockMvc.perform(get("/user/account/security/cash/flow").param("userId", "" + userId).param("typeCode", "0"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.result[0].amount").value(5.5));
    }

    /** A rebate larger than the checking cash is refused and leaves the account as it was. */
    @Test
    void rebateBeyondCheckingCashIsRefused() throws Exception {
        long userId = newUser();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("cashTransactionType", "COMMISSION_REBATE");
        p.put("cashFlowType", "PURCHASED_COMMISSION_REBATE");
        p.put("userId", userId);
        // A new user has no checking cash, so a rebate of 3 exceeds it. The call still answers
        // HTTP 200 and reports the refusal in result.success.
        p.put("amount", "3");
        p.put("relationId", 2);
        mockMvc.perform(post("/facade/user/account/transaction").contentType(MediaType.APPLICATION_JSON).content(body(p)))
                .andExpect(status().isOk()).andExpect(jsonPath("$.result.success").value(false));
        assertEquals(0, BigDecimal.ZERO.compareTo(cash(userId, "drawablel_cash")));
    }

    /** Gold credited through the facade lands in the user's shard and in the pages. */
    @Test
    void goldRebateShowsInFlowBriefAndBalance() throws Exception {
        long userId = newUser();
        assertTrue(goldRebate(userId, 20_000).isSuccess());
        assertEquals(20_000, gold(userId, "usable_gold"));
        // Gold flows are split over ten tables by userId % 10; for example, user 9000123 lands in
        // user_gold_flow_3. One rebate writes exactly one row.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM user_gold_flow_" + (userId % 10) + " WHERE user_id = ?", Integer.class, userId));
        mockMvc.perform(get("/user/account/security/gold/flow").param("userId", "" + userId))
                .andExpect(jsonPath("$.result[0].amount").value(20000)).andExpect(jsonPath("$.result[0].title").value("签到奖励"));
        mockMvc.perform(get("/user/account/security/brief").param("userId", "" + userId).param("curVer", "2.0.0"))
                .andExpect(jsonPath("$.result.usableGold").value(20000));
        // 20000 gold is expected to show as a balance of 2, which is a rate of 10000 gold per
        // unit.
        mockMvc.perform(get("/user/account/security/account/balance").param("userId", "" + userId).param("curVer", "2.0.0"))
                .andExpect(jsonPath("$.result.balance").value(2));
        mockMvc.perform(get("/user/public/account/brief").param("userId", "" + userId)).andExpect(jsonPath("$.result.totalGold").value(20000));
    }

    /** Subtracting more gold than is usable is refused. */
    @Test
    void subtractingMoreGoldThanUsableIsRefused() {
        long userId = newUser();
        goldRebate(userId, 100);
        GoldRebateParam param = new GoldRebateParam();
        param.setUserId(userId);
        param.setAmount(BigDecimal.valueOf(500));
        param.setUserGoldFlowType(UserGoldFlowTypeEnum.SIGN);
        param.setRelationId(userId);
        // Only 100 gold is usable, so subtracting 500 fails and the usable gold stays at 100
        // instead of going negative.
        assertFalse(accountFacadeService.subtractGoldRebate(param).isSuccess());
        assertEquals(100, gold(userId, "usable_gold"));
    }

    /** The overview and the profile card come from the stored user and account. */
    @Test
    void overviewAndProfileCard() throws Exception {
        long userId = newUser();
        mockMvc.perform(get("/user/account/security").param("userId", "" + userId).param("curVer", "2.0.0"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.result.userDetail.nickName").value("u" + userId))
                .andExpect(jsonPath("$.result.accountDetail").exists()).andExpect(jsonPath("$.result.browseNum").value(0));
        mockMvc.perform(get("/user/account/security/account/brief").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.phone").value(Matchers.containsString("****")))
                .andExpect(jsonPath("$.result.vip").value(0));
    }

    /** The five income tabs. */
    @Test
    void incomeTabCodes() throws Exception {
        mockMvc.perform(get("/user/account/security/money/type"))
                .andExpect(jsonPath("$.result.length()").value(5)).andExpect(jsonPath("$.result[4].codeType").value("4"));
    }
}
