/*
 * Binds a user's Taobao ids through the relationUser endpoints and OrderRelationUserService and
 * checks what is stored on user_info. Each test inserts a bare user_info row with a unique id, and
 * removeUser deletes it afterwards. The binding test runs in order: checkRelation reports false,
 * relateUserInfo with a code succeeds and stores both ids, checkRelation reports true with the
 * same relation id, and a repeat binding returns the stored special id. The refused test shows
 * that a failed exchange stores nothing.
 */
package com.zennerix.fossicker.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.zennerix.fossicker.order.service.OrderRelationUserService;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Taobao OAuth code exchange and channel/member registration against the stand-in, the ids stored on the
 * user, through the controller and OrderRelationUserService.
 */
class TaobaoBindingTest extends OrderAreaTest {

    @Autowired
    private OrderRelationUserService orderRelationUserService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Set at the start of each test, before the insert, so the after-each delete finds that row.
     */
    private long userId;

    @AfterEach
    void removeUser() {
        jdbcTemplate.update("DELETE FROM user_info WHERE id = ?", userId);
    }

    @Test
    void bindingStoresTheRegisteredIdsAndIsNotRepeated() throws Exception {
        userId = Long.parseLong(unique());
        jdbcTemplate.update("INSERT INTO user_info (id) VALUES (?)", userId);
        // Before any binding, the relation check reports ok false.
        mockMvc.perform(get("/order/relationUser/checkRelation").param("userId", "" + userId)).andExpect(jsonPath("$.result.ok").value(false));

        mockMvc.perform(get("/order/relationUser/relateUserInfo").param("userId", "" + userId).param("code", "code-" + userId))
                .andExpect(jsonPath("$.result.ok").value(true));
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT tbk_relation_id, tbk_special_id FROM user_info WHERE id = ?", userId);
        String relationId = (String) row.get("tbk_relation_id");
        // The stored relation id starts with 2 and the special id with 3. The whole row is printed
        // if the check fails.
        assertTrue(relationId.startsWith("2") && ((String) row.get("tbk_special_id")).startsWith("3"), row.toString());

        mockMvc.perform(get("/order/relationUser/checkRelation").param("userId", "" + userId))
                .andExpect(jsonPath("$.result.ok").value(true)).andExpect(jsonPath("$.result.relationId").value(relationId));
        // a second authorisation keeps the stored ids, even with another code
        assertEquals(row.get("tbk_special_id"), orderRelationUserService.relateUserInfo(userId, "other-" + userId).getSpecialId());
    }

    @Test
    void aRefusedCodeBindsNothing() throws Exception {
        userId = Long.parseLong(unique());
        jdbcTemplate.update("INSERT INTO user_info (id) VALUES (?)", userId);
        // relateUserInfo reports not ok for this code, and isBandTB then also reports not ok
        // because no ids were stored.
        assertFalse(orderRelationUserService.relateUserInfo(userId, "").isOk());
        assertFalse(orderRelationUserService.isBandTB(userId).isOk());
    }
}
