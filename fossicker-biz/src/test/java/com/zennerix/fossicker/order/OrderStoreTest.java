/*
 * Stores orders through OrderService.addOrderInfo and reads back what the mappers return: the
 * order row, its extend row, and the profit rows inserted by profit(). order() builds a channel
 * order with fixed amounts (purchase 2.49, VIP purchase 3.99, parent 0.49, grandparent 0.24) and a
 * fresh order number. The second argument of addOrderInfo selects the extend type. The VIP zero
 * test follows the owner's open-order count through the help status. The settlement test checks
 * that getLastMonthInfo lists only the settled order earned last month, and that updateOrderStatus
 * removes it from the list.
 */
package com.zennerix.fossicker.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.order.domain.OrderExtendInfoExtendMapper;
import com.zennerix.fossicker.order.domain.OrderInfoExtendMapper;
import com.zennerix.fossicker.order.domain.OrderProfitExtendMapper;
import com.zennerix.fossicker.order.model.constant.OrderExtendType;
import com.zennerix.fossicker.order.model.dto.VipZeroOrderExtendJson;
import com.zennerix.fossicker.order.model.entity.OrderExtendInfoBean;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.entity.OrderProfit;
import com.zennerix.fossicker.order.model.enums.OrderTypeEnum;
import com.zennerix.fossicker.order.model.vo.OrderInfoForQuartz;
import com.zennerix.fossicker.order.service.OrderService;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** How a pulled order is stored (OrderService.addOrderInfo) and the queries settlement and the VIP zero-price jobs rest on. */
class OrderStoreTest extends OrderAreaTest {

    @Autowired
    private OrderService orderService;

    @Autowired
    private OrderInfoExtendMapper orderInfoExtendMapper;

    @Autowired
    private OrderExtendInfoExtendMapper orderExtendInfoExtendMapper;

    @Autowired
    private OrderProfitExtendMapper orderProfitExtendMapper;

    @Autowired
    private SequenceCreater sequenceCreater;

    /**
     * tkStatus becomes sourceOwnerOrderStatus and earning becomes sourceOrderEarningTime (null
     * while not earned). Each call takes a new id from the sequence and a new order number from
     * unique().
     */
    private OrderInfoBean order(int tkStatus, Date earning) {
        return OrderInfoBean.builder().id(sequenceCreater.nextLongId()).orderSn(unique()).goodsId("600000000001")
                .goodsName("商品").goodsNum(1L).payPrice(new BigDecimal("49.90")).commission(new BigDecimal("4.99"))
                .relationId("77").siteId("597650089").type(OrderTypeEnum.CHANNEL_ORDER.getCode())
                .sourceOwnerOrderStatus(tkStatus).orderStatus(0).sourceOrderCreateTime(new Date())
                .sourceOrderEarningTime(earning)
                .vipPurchaseCommission(new BigDecimal("3.99")).purchaseCommission(new BigDecimal("2.49"))
                .parentCommission(new BigDecimal("0.49")).grandparentCommission(new BigDecimal("0.24")).build();
    }

    /**
     * Inserts one profit row linking a beneficiary (userId) to the order's owner. The type is a
     * plain string, and the amount is parsed from text, so its scale is exactly as written.
     * insertSelective writes only the fields set here.
     */
    private void profit(OrderInfoBean order, Long userId, Long owner, String type, String amount) {
        OrderProfit profit = new OrderProfit();
        profit.setUserId(userId);
        profit.setOrderOwnerUserId(owner);
        profit.setOrderId(order.getId());
        profit.setOrderSn(order.getOrderSn());
        profit.setType(type);
        profit.setProfitAmount(new BigDecimal(amount));
        orderProfitExtendMapper.insertSelective(profit);
    }

    @Test
    void vipZeroOrderKeepsItsCommissionInTheExtendInfoUntilHelped() {
        OrderInfoBean order = order(12, null);
        // With the VIP zero type, the stored row carries zero purchase and VIP purchase
        // commissions. The original amounts, 3.99 and 0.24 among them, are kept in the extend
        // row's JSON.
        assertTrue(orderService.addOrderInfo(order, OrderExtendType.VIP_ZERO.getType()));

        // getOrderInfoByOrderId is passed the order number; getByOrderId below is passed the order
        // id.
        OrderInfoBean stored = orderInfoExtendMapper.getOrderInfoByOrderId(order.getOrderSn());
        assertEquals(0, BigDecimal.ZERO.compareTo(stored.getPurchaseCommission()));
        assertEquals(0, BigDecimal.ZERO.compareTo(stored.getVipPurchaseCommission()));
        OrderExtendInfoBean extend = orderExtendInfoExtendMapper.getByOrderId(order.getId());
        assertEquals(OrderExtendType.VIP_ZERO.getType(), extend.getType());
        assertEquals((byte) 0, (byte) extend.getVipZeroHelpStatus());
        VipZeroOrderExtendJson json = JSON.parseObject(extend.getExtendJson(), VipZeroOrderExtendJson.class);
        assertEquals(0, new BigDecimal("3.99").compareTo(json.getVipPurchaseCommission()));
        assertEquals(0, new BigDecimal("0.24").compareTo(json.getGrandparentCommission()));
        // Help expiry minus creation, in whole hours: 24 hours is 86,400,000 ms, and integer
        // division drops any part-hour remainder.
        long hours = (extend.getHelpExpireTime().getTime() - extend.getCreateTime().getTime()) / 3_600_000L;
        assertEquals(24, hours);

        // the owner has one open VIP zero-price order; once it is helped it no longer counts
        long owner = Long.parseLong(unique());
        // A zero PURCHASE profit row, with the owner as both beneficiary and order owner, links
        // the order to him for the count below.
        profit(stored, owner, owner, "PURCHASE", "0");
        assertEquals(1L, orderExtendInfoExtendMapper.selectUserOwnVipZeroOrderNotHelpExpiredCount(owner));
        OrderExtendInfoBean helped = new OrderExtendInfoBean();
        helped.setId(extend.getId());
        helped.setVipZeroHelpStatus((byte) 1);
        // Only the id and help status are set, so the selective update changes just the status.
        // Status 1 takes the order out of the not-helped count, which drops from 1 to 0.
        orderExtendInfoExtendMapper.updateByPrimaryKeySelective(helped);
        assertEquals(0L, orderExtendInfoExtendMapper.selectUserOwnVipZeroOrderNotHelpExpiredCount(owner));
    }

    @Test
    void defaultOrderKeepsItsCommissionAndATakenOrderNumberIsRefused() {
        OrderInfoBean order = order(12, null);
        // Type 0 stores a DEFAULT extend row and leaves the 2.49 purchase commission on the order
        // row.
        assertTrue(orderService.addOrderInfo(order, (byte) 0));
        assertEquals(0, new BigDecimal("2.49").compareTo(
                orderInfoExtendMapper.getOrderInfoByOrderId(order.getOrderSn()).getPurchaseCommission()));
        assertEquals(OrderExtendType.DEFAULT.getType(), orderExtendInfoExtendMapper.getByOrderId(order.getId()).getType());

        OrderInfoBean again = order(12, null);
        again.setOrderSn(order.getOrderSn());
        // Same order number with a new id: addOrderInfo returns false instead of storing a second
        // row.
        assertFalse(orderService.addOrderInfo(again, (byte) 0));
    }

    @Test
    void monthlySettlementTakesSettledOrdersOfEarlierMonthsOnly() {
        // The first of this month minus three days, at the start of that day in the system zone,
        // which always lands in the previous month; for a 30-day month that is day 28.
        Date lastMonth = Date.from(LocalDate.now().withDayOfMonth(1).minusDays(3).atStartOfDay(ZoneId.systemDefault()).toInstant());
        long buyer = Long.parseLong(unique());
        long parent = Long.parseLong(unique());
        // The settled order gets three profit rows. The grandparent row uses user id 0, so it has
        // no beneficiary.
        OrderInfoBean settled = order(3, lastMonth);
        orderService.addOrderInfo(settled, (byte) 0);
        profit(settled, buyer, buyer, "PURCHASE", "2.49");
        profit(settled, parent, buyer, "PARENT", "0.49");
        profit(settled, 0L, buyer, "GRANDPARENT", "0.24");
        // Two orders that must not be listed: one with status 12 and one VIP zero order that was
        // never helped. Both are earned last month and have a PURCHASE row for the buyer.
        OrderInfoBean paidOnly = order(12, lastMonth);
        orderService.addOrderInfo(paidOnly, (byte) 0);
        profit(paidOnly, buyer, buyer, "PURCHASE", "2.49");
        OrderInfoBean unhelpedVipZero = order(3, lastMonth);
        orderService.addOrderInfo(unhelpedVipZero, OrderExtendType.VIP_ZERO.getType());
        profit(unhelpedVipZero, buyer, buyer, "PURCHASE", "0");

        // getLastMonthInfo spans all users, so it is filtered to this test's buyer and parent,
        // which also drops the user-id-0 row. Two rows remain: the buyer's PURCHASE row, then the
        // parent's 0.49.
        List<OrderInfoForQuartz> rows = orderInfoExtendMapper.getLastMonthInfo().stream()
                .filter(r -> r.getUserId() == buyer || r.getUserId() == parent).collect(Collectors.toList());
        assertEquals(2, rows.size());
        assertEquals(settled.getOrderSn(), rows.get(0).getOrderSn());
        // The order id field holds the order number parsed as a long, so Long.valueOf only works
        // if unique() produced digits alone.
        assertEquals(Long.valueOf(settled.getOrderSn()), rows.get(0).getOrderId());
        assertEquals("PURCHASE", rows.get(0).getType());
        assertEquals(0, new BigDecimal("0.49").compareTo(rows.get(1).getAmount()));

        // settling marks the order, and it leaves the list
        orderInfoExtendMapper.updateOrderStatus(settled.getOrderSn(), 1);
        // Checked over every buyer row, since his other two orders were never listed.
        assertTrue(orderInfoExtendMapper.getLastMonthInfo().stream().noneMatch(r -> r.getUserId() == buyer));
        // the profit rows with a beneficiary come back with the order number as the account relation id
        List<OrderInfoForQuartz> profits = orderProfitExtendMapper.getProfitInfo(settled.getOrderSn());
        // Only two of the three profit rows are returned; the user-id-0 row is not.
        assertEquals(2, profits.size());
        assertEquals(Long.valueOf(settled.getOrderSn()), profits.get(1).getOrderId());
        // getUserOwnerProfit takes the order id and returns the PURCHASE row, the only one whose
        // beneficiary is also the owner.
        assertEquals("PURCHASE", orderProfitExtendMapper.getUserOwnerProfit(settled.getId()).getType());
    }
}
