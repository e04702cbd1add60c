/*
 * Checks the advert ticket lifecycle: posting a goods id to addTicket, running UpdateTicketTask
 * and posting to deletedTicket are each expected to produce a call that the stub server records
 * under /received/bxm-ticket. The ticket stored in the COMMODITY_TICKET_GOODS_INFO Redis hash,
 * keyed by goods id, supplies the ticket id that the later calls are matched against.
 */
package com.zennerix.fossicker.commodity;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.timer.UpdateTicketTask;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.client.RestTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Advert tickets (commodity/facade/ticket/*) and the ticket update timer.
 */
class CommodityTicketTest extends CommodityAreaTest {

    @Autowired
    private StringRedisTemplate redis;

    @Autowired
    private UpdateTicketTask updateTicketTask;

    @Value("${stubs.base-url}")
    private String stubs;

    /**
     * Reads the body as UTF-8 explicitly, because MockHttpServletResponse falls back to ISO-8859-1
     * when the response sets no charset.
     */
    private JsonNode postTicket(String path, long goodsId) throws Exception {
        return json.readTree(mockMvc.perform(post(path).param("goodsId", String.valueOf(goodsId)))
                .andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Counts the recorded stub calls whose path matches and whose given field equals the id; has()
     * skips calls that lack the field before get() is read.
     */
    private int calls(String path, long goodsOrTicket, String field) throws Exception {
        int n = 0;
        for (JsonNode call : json.readTree(new RestTemplate().getForObject(stubs + "/received/bxm-ticket", String.class))) {
            n += path.equals(call.get("path").asText()) && call.has(field)
                    && call.get(field).asText().equals(String.valueOf(goodsOrTicket)) ? 1 : 0;
        }
        return n;
    }

    @Test
    void ticketIsCreatedUpdatedWhenItsCouponChangesAndTakenDown() throws Exception {
        long goodsId = storeGoods("广告券商品", 0, 1, null, null);
        assertTrue(postTicket("/commodity/facade/ticket/addTicket", goodsId).get("result").get("success").asBoolean());
        assertEquals(1, calls("asset/add", goodsId, "goodsId"));
        JsonNode ticket = json.readTree((String) redis.opsForHash().get(CommodityRedisKeyConstants.COMMODITY_TICKET_GOODS_INFO.gen(), String.valueOf(goodsId)));
        long ticketId = ticket.get("ticketId").asLong();
        assertEquals(20.0, ticket.get("couponPrice").asDouble());

        // With the coupon unchanged at 20.0 the timer must send no update; after coupon_price
        // becomes 30.00 in commodity_info, one run must send exactly one.
        updateTicketTask.execute(null);
        assertEquals(0, calls("ticket/update", ticketId, "ticketId"));
        jdbc.update("UPDATE commodity_info SET coupon_price = 30.00 WHERE good_id = ?", String.valueOf(goodsId));
        updateTicketTask.execute(null);
        assertEquals(1, calls("ticket/update", ticketId, "ticketId"));

        // Deleting must send one status call for the ticket and remove the goods entry from the
        // hash.
        postTicket("/commodity/facade/ticket/deletedTicket", goodsId);
        assertEquals(1, calls("ticket/status", ticketId, "ticketId"));
        assertFalse(redis.opsForHash().hasKey(CommodityRedisKeyConstants.COMMODITY_TICKET_GOODS_INFO.gen(), String.valueOf(goodsId)));
    }

    @Test
    void unknownGoodsGetsNoTicket() throws Exception {
        assertFalse(postTicket("/commodity/facade/ticket/addTicket", unique()).get("result").get("success").asBoolean());
    }
}
