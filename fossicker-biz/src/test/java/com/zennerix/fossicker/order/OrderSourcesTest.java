/*
 * Exercises the readers of outside order sources against orders and claims posted through the base
 * class helpers. TbOrderService.pullOrderNew pages Taobao orders within a create-time window and
 * converts them to OrderInfoBean, and pullRefundOrder lists refund claims for one day.
 * MeituanOrderApiService lists Duomai orders by offset and fetches one order's detail. Each test
 * keys its data to uniqueMinute() or unique(), so rows left by other runs fall outside its window
 * or id.
 */
package com.zennerix.fossicker.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennerix.fossicker.order.model.dto.MeituanOrderDetailInfo;
import com.zennerix.fossicker.order.model.dto.MeituanOrderInfo;
import com.zennerix.fossicker.order.model.dto.RefundResponse;
import com.zennerix.fossicker.order.model.dto.TbOrderPageInfo;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.enums.OrderTypeEnum;
import com.zennerix.fossicker.order.model.param.QueryMeituanOrderListParam;
import com.zennerix.fossicker.order.service.external.TbOrderService;
import com.zennerix.fossicker.order.service.impl.api.MeituanOrderApiService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The outside order sources the timers read: Taobao orders and refund claims, Duomai orders. */
class OrderSourcesTest extends OrderAreaTest {

    @Autowired
    private TbOrderService tbOrderService;

    @Autowired
    private MeituanOrderApiService meituanOrderApiService;

    @Test
    void taobaoOrdersArePagedAndConvertedByCreateTimeAndScene() {
        // Three orders placed 10, 20 and 30 seconds into one minute. The first two get a number
        // starting with 2 as the last argument; the third gets null, which keeps it out of the
        // channel query below.
        LocalDateTime at = uniqueMinute();
        String first = taobaoOrder(at.plusSeconds(10), 12, "2" + unique());
        String second = taobaoOrder(at.plusSeconds(20), 13, "2" + unique());
        taobaoOrder(at.plusSeconds(30), 12, null); // general scene: not in the channel list

        // Page 1 with page size 1 and no position index returns only the earliest channel order,
        // and hasNext is true because a second channel order remains.
        TbOrderPageInfo<OrderInfoBean> page = tbOrderService.pullOrderNew(1L, 1L, null, at, at.plusMinutes(1),
                OrderTypeEnum.CHANNEL_ORDER.getCode());
        assertTrue(page.getHasNext());
        OrderInfoBean order = page.getList().get(0);
        assertEquals(first, order.getOrderSn());
        // The site id equals the third underscore-separated segment of the pid. Amounts are
        // compared with compareTo, so a different scale such as 4.990 still passes.
        assertEquals("597650089", order.getSiteId());
        assertEquals("mm_456760114_597650089_109129050071", order.getPid());
        assertEquals("https://img.alicdn.com/i1/" + first + ".jpg", order.getImgUrl());
        assertEquals(0, new BigDecimal("4.99").compareTo(order.getCommission()));
        assertEquals(12, (int) order.getSourceOwnerOrderStatus());
        assertEquals(OrderTypeEnum.CHANNEL_ORDER.getCode(), (int) order.getType());
        assertNotNull(order.getId());

        // The second call passes nextPageNo() and the position index from page 1. It returns the
        // 20-second order and reports no further page.
        page = tbOrderService.pullOrderNew(page.nextPageNo(), 1L, page.getPositionIndex(), at, at.plusMinutes(1),
                OrderTypeEnum.CHANNEL_ORDER.getCode());
        assertFalse(page.getHasNext());
        assertEquals(second, page.getList().get(0).getOrderSn());
        assertEquals(13, (int) page.getList().get(0).getSourceOwnerOrderStatus());

        // A general-order query with page size 20 finds exactly one order, the third, so the two
        // scenes do not overlap within the window.
        assertEquals(1, tbOrderService.pullOrderNew(1L, 20L, null, at, at.plusMinutes(1),
                OrderTypeEnum.GENERAL_ORDER.getCode()).getList().size());
    }

    @Test
    void refundClaimsComeForTheDayAndRunOutWithAnEmptyPage() {
        // Midnight of the unique minute's day. The claim's refund time is five hours into that
        // day.
        LocalDateTime day = uniqueMinute().withHour(0).withMinute(0);
        String tradeId = unique();
        post("/top/order/refunds", "{\"tb_trade_id\":\"" + tradeId + "\",\"refund_status\":2,\"refund_type\":1,"
                + "\"tk_pub_show_return_fee\":\"1.25\",\"relation_id\":\"77\",\"tk_refund_time\":\""
                + day.plusHours(5).format(TIME) + "\"}");

        // Reads ten claims at most for the day; only the one posted here is expected.
        List<RefundResponse> refunds = tbOrderService.pullRefundOrder(10L, 1L, 1L, 1L, 1L, day);
        assertEquals(1, refunds.size());
        assertEquals(tradeId, refunds.get(0).getTbTradeId());
        assertEquals(2, (int) refunds.get(0).getRefundStatus());
        assertEquals(0, new BigDecimal("1.25").compareTo(refunds.get(0).getTkPubShowReturnFee()));
        // Changing only the fourth argument from 1 to 2 returns an empty list for the same day.
        assertTrue(tbOrderService.pullRefundOrder(10L, 1L, 1L, 2L, 1L, day).isEmpty());
        // The following day holds no claim from this test.
        assertTrue(tbOrderService.pullRefundOrder(10L, 1L, 1L, 1L, 1L, day.plusDays(1)).isEmpty());
    }

    @Test
    void duomaiOrdersArePagedByIndexAndHaveDetails() {
        LocalDateTime at = uniqueMinute();
        String first = duomaiOrder(at.plusSeconds(1), 42, 0);
        String second = duomaiOrder(at.plusSeconds(2), 42, 0);

        QueryMeituanOrderListParam param = new QueryMeituanOrderListParam();
        param.setTimeFrom(at.format(TIME));
        param.setTimeTo(at.plusMinutes(1).format(TIME));
        param.setFormat("json");
        // The limit is written as "offset,count": 0,1 returns the first order by time, 1,1 the
        // second, and 2,1, past both orders, an empty list.
        param.setLimit("0,1");
        List<MeituanOrderInfo> orders = meituanOrderApiService.queryList(param);
        assertEquals(first, orders.get(0).getOrderSn());
        // euid comes back as JSON text holding user id 42.
        assertEquals("{\"userId\":42}", orders.get(0).getEuid());
        param.setLimit("1,1");
        assertEquals(second, meituanOrderApiService.queryList(param).get(0).getOrderSn());
        param.setLimit("2,1");
        assertTrue(meituanOrderApiService.queryList(param).isEmpty());

        // The detail is looked up by order number: goods id G- plus the number and price 30.50. An
        // unknown number returns null rather than throwing.
        MeituanOrderDetailInfo detail = meituanOrderApiService.getMeituanOrderDetailInfo(first);
        assertEquals("G-" + first, detail.getGoodsId());
        assertEquals(0, new BigDecimal("30.50").compareTo(detail.getOrdersPrice()));
        assertNull(meituanOrderApiService.getMeituanOrderDetailInfo("unknown-" + unique()));
    }
}
