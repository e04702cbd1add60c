/*
 * Settles take-out order commissions and reverses them after rights-protection refunds. Batch
 * settlement loads orders in the THIRDPARTY_SETTLE and NOT_SETTLE statuses up to a cutoff and
 * settles each one: it marks the row ALL_SETTLE, credits the user's account and sends a push
 * notice. The refund path reads the same row by order number and leaves settled and NOVICE orders
 * alone. For any other order it cuts the stored commission or invalidates the order, then cancels
 * the matching amount on the account. Rebate and cancel both carry the take-out row id and the
 * TAKE_OUT_ORDER_COMMISSION_REBATE flow type.
 */
package com.zennerix.fossicker.order.service.impl.takeout;

import com.zennerix.fossicker.activity.facade.WithdrawAddFacadeService;
import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.facade.PushFacadeService;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.order.config.TakeOutOrderCommissionProperties;
import com.zennerix.fossicker.order.domain.OrderInfoTakeOutExtendMapper;
import com.zennerix.fossicker.order.model.constant.TakeOrderExtendType;
import com.zennerix.fossicker.order.model.constant.TakeOrderStatus;
import com.zennerix.fossicker.order.model.constant.TakeOutOrderSource;
import com.zennerix.fossicker.order.model.dto.CommissionRefundResult;
import com.zennerix.fossicker.order.model.entity.OrderInfoTakeOut;
import com.zennerix.fossicker.order.service.TakeOutOrderCommissionService;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.facade.param.CommissionCancelParam;
import com.zennerix.fossicker.user.facade.param.CommissionRebateParam;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TakeOutOrderCommissionServiceImpl implements TakeOutOrderCommissionService {

    private static final Logger log = LoggerFactory.getLogger(TakeOutOrderCommissionServiceImpl.class);

    @Autowired
    private AccountFacadeService accountFacadeService;

    @Autowired
    private OrderInfoTakeOutExtendMapper orderInfoTakeOutExtendMapper;

    @Autowired
    private TakeOutOrderCommissionProperties takeOutOrderCommissionProperties;

    @Autowired
    private WithdrawAddFacadeService withdrawAddFacadeService;

    @Autowired
    private PushFacadeService pushFacadeService;

    /**
     * 扣除维权佣金后的最低佣金，低于该值订单失效
     */
    private BigDecimal MIX_COMMISSION = BigDecimal.valueOf(0.01);

    @Override
    public void commissionSettleByOrderTypeAndTimeBefore(TakeOutOrderSource source, Date timeLimit) {
        log.info("外卖订单佣金结算，结算来源: {} 截止时间: {}", source, timeLimit);
        // The second status query is appended to the first result list, so the mapper has to
        // return a mutable list. THIRDPARTY_SETTLE rows are settled before NOT_SETTLE rows.
        List<OrderInfoTakeOut> takeOutOrders =
                orderInfoTakeOutExtendMapper.selectBySourceAndTimeLimit(source.toString(), timeLimit, TakeOrderStatus.THIRDPARTY_SETTLE.getStatus());
        takeOutOrders.addAll(orderInfoTakeOutExtendMapper.selectBySourceAndTimeLimit(source.toString(), timeLimit, TakeOrderStatus.NOT_SETTLE.getStatus()));
        // Null entries are skipped. commissionSettleByOrder catches its own exceptions, so one
        // failing order does not stop the rest.
        takeOutOrders.stream().filter(Objects::nonNull).forEach(this::commissionSettleByOrder);
    }

    @Override
    public void commissionSettleByOrder(OrderInfoTakeOut takeOutOrder) {
        log.info("外卖订单: {} userId: {} 结算佣金: {}", takeOutOrder.getOrderSn(), takeOutOrder.getUserId(), takeOutOrder.getPurchaseCommission());
        try {
            Date now = new Date();
            OrderInfoTakeOut takeOutOrderForUpdate = new OrderInfoTakeOut();
            takeOutOrderForUpdate.setId(takeOutOrder.getId());
            takeOutOrderForUpdate.setModifyTime(now);
            takeOutOrderForUpdate.setStatus(TakeOrderStatus.ALL_SETTLE.getStatus());
            // The row is marked ALL_SETTLE before any money moves. That status makes
            // eleCommissionRefund skip the order and keeps later batch runs from selecting it
            // again. If a later step throws, the error is only logged and the row stays
            // ALL_SETTLE.
            orderInfoTakeOutExtendMapper.updateByPrimaryKeySelective(takeOutOrderForUpdate);
            // Orders with a null user or user id 0 are only marked settled, with no credit, bonus
            // or notice.
            if (Objects.nonNull(takeOutOrder.getUserId()) && !Objects.equals(takeOutOrder.getUserId(), 0L)) {
                // The bonus needs a positive commission and an order price at or above overAmt.
                // With overAmt 20, an order of 20.00 with commission 0.50 adds 5 through the
                // withdraw facade, while one of 19.99 does not.
                if (takeOutOrder.getPurchaseCommission().compareTo(BigDecimal.ZERO) > 0 && takeOutOrder.getOrderPrice().compareTo(takeOutOrderCommissionProperties.getOverAmt()) >= 0) {
                    log.info("购买金额超过: {} 增加金币提现机会", takeOutOrderCommissionProperties.getOverAmt());
                    withdrawAddFacadeService.add(takeOutOrder.getUserId(), 5);
                }
                CommissionRebateParam param = new CommissionRebateParam();
                param.setUserId(takeOutOrder.getUserId());
                param.setAmount(takeOutOrder.getPurchaseCommission());
                param.setRelationId(takeOutOrder.getId());
                param.setCashFlowType(UserCashFlowTypeEnum.TAKE_OUT_ORDER_COMMISSION_REBATE);
                accountFacadeService.takeOutCommissionRebate(param);

                //推送消息
                senderNotice(takeOutOrder.getUserId(), Objects.equals(takeOutOrder.getType(), Byte.valueOf((byte) 0)) ? NotifyEnum.ELE_PURCHASE_ORDER_SUCCESS : NotifyEnum.ELE_SHARE_ORDER_SUCCESS, takeOutOrder.getOrderSn(), takeOutOrder.getPurchaseCommission());
            }
        } catch (Exception e) {
            // The caller gets no failure signal from here.
            log.error("外卖订单: {} 结算佣金失败", takeOutOrder.getOrderSn(), e);
        }
    }

    /**
     * Returns orderHitPoint false only when no row matches orderSn. Settled and NOVICE orders
     * return true with a zero deduction, and every other order gets a deduction derived from the
     * refunded fee and its commission rate.
     */
    @Override
    public CommissionRefundResult eleCommissionRefund(String orderSn, BigDecimal tkPubShowReturnFee) {
        OrderInfoTakeOut takeOut = orderInfoTakeOutExtendMapper.selectByOrderSn(orderSn);
        if (Objects.isNull(takeOut)) {
            log.warn("订单号: {} 对应的饿了么外卖订单不存在", orderSn);
            return CommissionRefundResult.builder()
                    .orderHitPoint(false)
                    .subCommission(BigDecimal.ZERO)
                    .build();
        }
        if (Objects.nonNull(takeOut.getStatus()) && takeOut.getStatus().byteValue() == TakeOrderStatus.ALL_SETTLE.getStatus()) {
            log.warn("订单号: {} 对应的饿了么外卖订单已结算 不做处理", orderSn);
            return CommissionRefundResult.builder()
                    .orderHitPoint(true)
                    .subCommission(BigDecimal.ZERO)
                    .build();
        }

        if (Objects.nonNull(takeOut.getOrderSubType()) && takeOut.getOrderSubType().byteValue() == TakeOrderExtendType.NOVICE.getType()) {
            log.info("订单号: {} 对应的饿了么外卖订单是新人首单 不做处理", orderSn);
            return CommissionRefundResult.builder()
                    .orderHitPoint(true)
                    .subCommission(BigDecimal.ZERO)
                    .build();
        }
        // The deduction is the refunded fee times the commission rate, truncated to cents, so
        // 3.456 × 0.5 = 1.728 becomes 1.72. A null fee or rate makes multiply throw, and nothing
        // here catches it.
        BigDecimal subCommission = tkPubShowReturnFee.multiply(takeOut.getPurchaseCommissionRate()).setScale(2, RoundingMode.DOWN);
        log.info("订单号: {} 维权后需要返回的佣金总金额: {} 原本佣金: {} 佣金比例: {} 计算得到的扣除佣金: {}", orderSn, tkPubShowReturnFee, takeOut.getPurchaseCommission(), takeOut.getPurchaseCommissionRate(), subCommission);
        Date now = new Date();
        BigDecimal finalAmt = takeOut.getPurchaseCommission().subtract(subCommission);
        OrderInfoTakeOut update = new OrderInfoTakeOut();
        update.setModifyTime(now);
        update.setId(takeOut.getId());
        // With commission 1.73 and deduction 1.72, the remainder 0.01 is not below MIX_COMMISSION,
        // so the order stays valid. With 1.72 against 1.72 the remainder is 0.00 and the order is
        // invalidated, as it is for any negative remainder.
        if (finalAmt.compareTo(MIX_COMMISSION) < 0) {
            log.info("订单号: {} 扣除: {} 后小于: {} 更改订单为失效", orderSn, subCommission, MIX_COMMISSION);
            update.setStatus(TakeOrderStatus.INVALID.getStatus());
            orderInfoTakeOutExtendMapper.updateByPrimaryKeySelective(update);
            CommissionCancelParam param = new CommissionCancelParam();
            param.setCashFlowType(UserCashFlowTypeEnum.TAKE_OUT_ORDER_COMMISSION_REBATE);
            // The draft was made with the take-out row id as its relation id.
            param.setRelationId(takeOut.getId());
            param.setUserId(takeOut.getUserId());
            // On invalidation the whole original commission is cancelled, not just the deduction.
            param.setAmount(takeOut.getPurchaseCommission());
            accountFacadeService.takeOutCommissionCancel(param);
        } else {
            // The reduced commission replaces the stored one, so a later settlement credits only
            // the remainder. The cancel covers just the deduction.
            update.setPurchaseCommission(finalAmt);
            orderInfoTakeOutExtendMapper.updateByPrimaryKeySelective(update);
            CommissionCancelParam param = new CommissionCancelParam();
            param.setUserId(takeOut.getUserId());
            param.setAmount(subCommission);
            param.setCashFlowType(UserCashFlowTypeEnum.TAKE_OUT_ORDER_COMMISSION_REBATE);
            param.setRelationId(takeOut.getId());
            accountFacadeService.takeOutCommissionCancel(param);
        }
        // subCommission is the computed deduction, even when invalidation cancelled the larger
        // full commission.
        return CommissionRefundResult.builder()
                .orderHitPoint(true)
                .subCommission(subCommission)
                .build();
    }

    /**
     * Push failures are logged and swallowed, so a failed notice never reaches the catch in
     * commissionSettleByOrder or affects the rebate before it.
     */
    private void senderNotice(Long userId, NotifyEnum notifyEnum, String orderNo, BigDecimal amount) {
        log.info("订单结算，进行返佣消息推送, userId: {} notifyEnum: {}", userId, notifyEnum);
        try {
            pushFacadeService.push(MixPushParam.builder().userId(userId).notifyType(notifyEnum)
                    .addStrategy(PushStrategyEnum.MAX_ATTEMPT)
                    .addExtend(NotifyParamEnum.AMOUNT, amount)
                    .addExtend(NotifyParamEnum.ORDER_NUM, orderNo).build());
        } catch (Exception e) {
            log.error("订单结算，进行返佣消息推送失败, userId: {} notifyEnum: {}", userId, notifyEnum, e);
        }
    }

}
