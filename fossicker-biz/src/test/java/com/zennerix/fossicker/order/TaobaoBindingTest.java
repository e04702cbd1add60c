package com.zennerix.fossicker.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennerix.fossicker.order.model.param.RelationInfoRspDTO;
import com.zennerix.fossicker.order.service.OrderRelationUserService;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * H3/H4 through OrderRelationUserService: Taobao OAuth code exchange and channel/member registration against the
 * stand-in, the ids stored on the user. (Their controller waits for a TaskFacadeService bean.)
 */
class TaobaoBindingTest extends OrderAreaTest {

    @Autowired
    private OrderRelationUserService orderRelationUserService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private long userId;

    @AfterEach
    void removeUser() {
        jdbcTemplate.update("DELETE FROM user_info WHERE id = ?", userId);
    }

    @Test
    void bindingStoresTheRegisteredIdsAndIsNotRepeated() throws Exception {
        userId = Long.parseLong(unique());
        jdbcTemplate.update("INSERT INTO user_info (id) VALUES (?)", userId);
        assertFalse(orderRelationUserService.isBandTB(userId).isOk());

        RelationInfoRspDTO bound = orderRelationUserService.relateUserInfo(userId, "code-" + userId);
        assertTrue(bound.isOk(), bound.getMessage());
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT tbk_relation_id, tbk_special_id FROM user_info WHERE id = ?", userId);
        assertEquals(bound.getRelationId(), row.get("tbk_relation_id"));
        assertEquals(bound.getSpecialId(), row.get("tbk_special_id"));
        assertTrue(bound.getRelationId().startsWith("2") && bound.getSpecialId().startsWith("3"), bound.toString());

        RelationInfoRspDTO checked = orderRelationUserService.isBandTB(userId);
        assertTrue(checked.isOk());
        assertEquals(bound.getRelationId(), checked.getRelationId());
        // a second authorisation keeps the stored ids, even with another code
        assertEquals(bound.getSpecialId(), orderRelationUserService.relateUserInfo(userId, "other-" + userId).getSpecialId());
    }

    @Test
    void aRefusedCodeBindsNothing() throws Exception {
        userId = Long.parseLong(unique());
        jdbcTemplate.update("INSERT INTO user_info (id) VALUES (?)", userId);
        assertFalse(orderRelationUserService.relateUserInfo(userId, "").isOk());
        assertFalse(orderRelationUserService.isBandTB(userId).isOk());
    }
}
