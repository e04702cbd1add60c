/*
 * Exercises order flows that other areas call into: the VIP zero-price order pages, the help that
 * completes such an order when an invited friend becomes VIP, the muted-user repair that moves a
 * relation-id binding and its orders, and the order text built for a list of order numbers. Orders
 * are stored directly through the order service with fixed commissions. The tests then read
 * account cash columns, HTTP results and the returned text.
 */
package com.zennerix.fossicker.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.zennerix.fossicker.order.domain.OrderProfitExtendMapper;
import com.zennerix.fossicker.order.facade.param.HelpZeroCommodityOrderParam;
import com.zennerix.fossicker.order.facade.service.OrderFacadeService;
import com.zennerix.fossicker.order.facade.service.VipZeroCommodityFacadeService;
import com.zennerix.fossicker.order.model.constant.OrderExtendType;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.entity.OrderProfit;
import com.zennerix.fossicker.order.model.enums.OrderTypeEnum;
import com.zennerix.fossicker.order.service.OrderService;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The VIP zero-price pages and the help that the user area asks for when an invited friend becomes VIP;
 * the order facade the user area's mute-user fix re-credits orders through and the order text.
 */
class OrderFacadeJobsTest extends OrderAreaTest {

    @Autowired
    private OrderService orderService;
    @Autowired
    private OrderProfitExtendMapper orderProfitExtendMapper;
    @Autowired
    private VipZeroCommodityFacadeService vipZeroCommodityFacadeService;
    @Autowired
    private OrderFacadeService orderFacadeService;
    @Autowired
    private SequenceCreater sequenceCreater;

    /** A paid channel order of the relation id, stored as the pull stores it. */
    private OrderInfoBean storedOrder(String relationId, byte extendType) {
        // Fixed, distinct commissions show which one was credited: 3.99 for a VIP purchase, 2.49
        // for a plain purchase, 0.24 and 0.12 for the superiors.
        OrderInfoBean order = OrderInfoBean.builder().id(sequenceCreater.nextLongId()).orderSn(unique()).goodsId("600000000001")
                .goodsName("商品").goodsNum(1L).payPrice(new BigDecimal("49.90")).commission(new BigDecimal("4.99"))
                .relationId(relationId).siteId("597650089").type(OrderTypeEnum.CHANNEL_ORDER.getCode())
                .sourceOwnerOrderStatus(12).orderStatus(0).sourceOrderCreateTime(new Date())
                .vipPurchaseCommission(new BigDecimal("3.99")).purchaseCommission(new BigDecimal("2.49"))
                .parentCommission(new BigDecimal("0.24")).grandparentCommission(new BigDecimal("0.12")).build();
        // The extend type marks the order: VIP_ZERO for the zero-price test, 0 for a plain order.
        assertTrue(orderService.addOrderInfo(order, extendType));
        return order;
    }

    @Test
    void vipZeroOrderWaitsForHelpAndAFriendBecomingVipCompletesIt() throws Exception {
        long owner = user(null, null);
        long friend = user(owner, null);
        OrderInfoBean order = storedOrder(String.valueOf(owner), OrderExtendType.VIP_ZERO.getType());
        OrderProfit profit = new OrderProfit();
        profit.setUserId(owner);
        profit.setOrderOwnerUserId(owner);
        profit.setOrderId(order.getId());
        profit.setOrderSn(order.getOrderSn());
        profit.setType("PURCHASE");
        profit.setProfitAmount(BigDecimal.ZERO);
        // A zero-amount purchase profit row for the owner stands for the zero-price order before
        // any help.
        orderProfitExtendMapper.insertSelective(profit);

        // While the order still waits for help, the owner may not place another zero-price order.
        mockMvc.perform(get("/1/order/vip/zero/canOrder").param("userId", "" + owner)).andExpect(jsonPath("$.result").value(false));
        mockMvc.perform(get("/1/order/vip/zero/list").param("userId", "" + owner).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.result[0].orderSn").value(order.getOrderSn()))
                .andExpect(jsonPath("$.result[0].status").value(0))
                .andExpect(jsonPath("$.result[0].commission").value(3.99));

        HelpZeroCommodityOrderParam help = new HelpZeroCommodityOrderParam();
        help.setUserId(friend);
        help.setSuperiorUserId(owner);
        assertTrue(vipZeroCommodityFacadeService.helpZeroCommodityOrder(help).getSuccess());
        // Help credits 3.99 to the owner's check_cash; cash() strips trailing zeros because
        // BigDecimal equality also compares scale.
        assertEquals(new BigDecimal("3.99"), cash(owner, "check_cash"));
        mockMvc.perform(get("/1/order/vip/zero/list").param("userId", "" + owner).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.result[0].status").value(1))
                .andExpect(jsonPath("$.result[0].helpUserNickName").value("u" + friend));
        mockMvc.perform(get("/1/order/vip/zero/canOrder").param("userId", "" + owner)).andExpect(jsonPath("$.result").value(true));
        // nothing is left to help
        assertTrue(!vipZeroCommodityFacadeService.helpZeroCommodityOrder(help).getSuccess());
    }

    /** A muted user's Taobao binding moves to the normal user on the same device, and so do the orders of it. */
    @Test
    void fixingAMutedUserCreditsTheOrdersOfItsRelationIdToTheNormalUser() throws Exception {
        // A fresh equipment id, so the repair pairs only these two users.
        long device = Long.parseLong(unique());
        String relationId = unique();
        long muted = user(null, null);
        long normal = user(null, null);
        // The muted user (status 3) keeps the relation id, and the normal user on the same device
        // has none.
        jdbc.update("UPDATE user_info SET status = 3, equipment = ?, tbk_relation_id = ? WHERE id = ?", device, relationId, muted);
        jdbc.update("UPDATE user_info SET equipment = ?, tbk_relation_id = NULL WHERE id = ?", device, normal);
        OrderInfoBean order = storedOrder(relationId, (byte) 0);

        mockMvc.perform(get("/user/public/fix/mute")).andExpect(jsonPath("$.result").value(true));
        // The plain purchase commission of 2.49 lands with the normal user; the muted user's cash
        // stays zero, which stripTrailingZeros reduces to BigDecimal.ZERO.
        assertEquals(new BigDecimal("2.49"), cash(normal, "check_cash"));
        assertEquals(BigDecimal.ZERO, cash(muted, "check_cash"));
        // No stored order has number 0, so the text must report it as missing, next to the real
        // order and its 2.49 earnings.
        String text = orderFacadeService.getOrdersInfo(normal, Arrays.asList(order.getOrderSn(), "0"));
        assertTrue(text.contains(order.getOrderSn()) && text.contains("收益: 2.49") && text.contains("订单号: 0 不存在"), text);
    }
}
