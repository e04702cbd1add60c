/*
 * Exercises the user area's facade services and routes against the shared database: the
 * address-book upload, the random virtual-user list, and the gold and cash flows filtered to one
 * friend. Each test seeds rows with the inherited JdbcTemplate and reads them back through MockMvc
 * or the autowired facades. Random user ids keep one run's rows apart from rows left in the tables
 * by other runs.
 */
package com.zennerix.fossicker.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zennerix.fossicker.user.facade.CashFacadeService;
import com.zennerix.fossicker.user.facade.GoldFacadeService;
import com.zennerix.fossicker.user.facade.VirtualUserFacadeService;
import com.zennerix.fossicker.user.model.dto.CashFlowDto;
import com.zennerix.fossicker.user.model.dto.GoldFlowDto;
import com.zennerix.fossicker.user.model.param.FlowPageParam;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/** Address book, virtual users, and the friend-income flows read from the user's gold-flow shard and the cash flow. */
class FlowAndVirtualUserFacadeTest extends UserAreaTest {

    /**
     * Facade beans come from the shared Spring context and are called directly, without going
     * through the HTTP layer.
     */
    @Autowired
    private GoldFacadeService goldFacadeService;
    @Autowired
    private CashFacadeService cashFacadeService;
    @Autowired
    private VirtualUserFacadeService virtualUserFacadeService;

    /** The address book is accepted and answered as JSON. */
    @Test
    void addressBookIsAccepted() throws Exception {
        mockMvc.perform(post("/user/addressbook").contentType(MediaType.APPLICATION_JSON)
                .content("{\"addressBookList\":[{\"name\":\"a\",\"phone\":\"13800000000\"}]}"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.result").value(true));
    }

    @Test
    void randomVirtualUsers() throws Exception {
        // Two rows are inserted so that at least two virtual users exist; both checks compare
        // against the requested count of 2, so extra rows in the table do not change the expected
        // size.
        jdbc.update("INSERT INTO virtual_user (nickname, head_img, sex) VALUES ('v1', 'h1', 1), ('v2', 'h2', 2)");
        mockMvc.perform(get("/facade/user/virtual/list").param("num", "2")).andExpect(jsonPath("$.result.length()").value(2));
        assertEquals(2, virtualUserFacadeService.listVirtualUserId(2).size());
    }

    /** Friend-share gold is read from user_gold_flow_{userId % 10} only; another friend's rows stay out. */
    @Test
    void friendFlowsComeFromTheUsersShard() {
        // Both ids are random, so the shard is userId % 10; for example, 1_234_567_893 lands in
        // user_gold_flow_3.
        long userId = uniqueUserId();
        long friend = uniqueUserId();
        String shard = "user_gold_flow_" + (userId % 10);
        jdbc.update("INSERT INTO " + shard + " (user_id, amount, type, relation_id, remark, create_time) VALUES (?, 50, 'FRIENDS_GOLD_SHARE', ?, 'f', NOW())", userId, friend);
        // A second row in the same shard, for friend + 1, must be filtered out by the invited-user
        // id, which leaves only the 50-gold row.
        jdbc.update("INSERT INTO " + shard + " (user_id, amount, type, relation_id, remark, create_time) VALUES (?, 70, 'FRIENDS_GOLD_SHARE', ?, 'f', NOW())", userId, friend + 1);
        jdbc.update("INSERT INTO user_cash_flow (user_id, amount, type, relation_id, parent_type, create_time) VALUES (?, 1.25, 'FRIENDS_CASH_SHARE', ?, 3, NOW())", userId, friend);
        // One param drives both the gold and the cash look-ups; page 1 with size 10 is large
        // enough for the single matching row.
        FlowPageParam param = new FlowPageParam();
        param.setUserId(userId);
        param.setInvitedUserId(friend);
        param.setPageNum(1);
        param.setPageSize(10);
        List<GoldFlowDto> gold = goldFacadeService.getFriendGoldFlow(param);
        assertEquals(1, gold.size());
        assertEquals(Long.valueOf(50), gold.get(0).getAmount());
        List<CashFlowDto> cash = cashFacadeService.getFriendCashFlow(param);
        assertEquals(1, cash.size());
        // The rate is read from the facade and compared with a fixed value; it does not depend on
        // the seeded rows.
        assertEquals(10_000, goldFacadeService.getGoldToCashRate());
    }
}
