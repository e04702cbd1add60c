/*
 * Turns order and invite events into user notifications for the push facade. Each sending method
 * builds one MixPushParam through its builder, sets a notification type, the target user id,
 * delivery strategies (APP, and SMS for most) and keyed extend values, then makes a single push
 * call. The methods share no mutable state: the only fields are the facade and the invite URL read
 * from configuration. The order-money methods return early when the amount is not positive, so
 * nothing is built or sent.
 */
package com.zennerix.fossicker.order.integration;

import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.facade.PushFacadeService;
import com.zennerix.fossicker.message.param.MixPushParam;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 推送消息
 **/
@Service
public class PushMessageIntegrationService {

    private static final Logger log = LoggerFactory.getLogger(PushMessageIntegrationService.class);

    private final PushFacadeService pushFacadeService;
    /**
     * Filled by Spring from the user.invite.url property and used only as the URL extend value of
     * the invite-success notice.
     */
    @Value("${user.invite.url}")
    private String userInviteUrl;

    /**
     * Constructor injection lets the facade field be final, so it is set once before any push
     * method runs.
     */
    @Autowired
    public PushMessageIntegrationService(PushFacadeService pushFacadeService) {
        this.pushFacadeService = pushFacadeService;
    }

    /**
     * 推送通知：自购订单完成，金额不大于0时不推送（APP + 短信）
     *
     * @param pushUserId
     * @param money
     * @param orderNo
     */
    public void pushPurchase(Long pushUserId, BigDecimal money, String orderNo) {
        // 订单相关的
        if (money.compareTo(BigDecimal.ZERO) <= 0) {
            // compareTo compares by value and ignores scale, so 0.00 returns here just like 0,
            // while 0.01 goes on to push. A null money throws NullPointerException from compareTo
            // before anything is sent.
            return;
        }
        // The amount and order number travel as extend values keyed by NotifyParamEnum, alongside
        // both the APP and SMS strategies.
        MixPushParam param = MixPushParam.builder()
                .notifyType(NotifyEnum.SELF_BUY_FINISH_ORDER)
                .userId(pushUserId)
                .addStrategy(PushStrategyEnum.APP)
                .addStrategy(PushStrategyEnum.SMS)
                .addExtend(NotifyParamEnum.AMOUNT, money)
                .addExtend(NotifyParamEnum.ORDER_NUM, orderNo).build();
        pushFacadeService.push(param);
    }

    /**
     * 推送通知：昨日金币及好友贡献金币（仅APP）
     *
     * @param  userId
     * @param gold
     * @param firedGod
     */
    public void pushYesterdayGold(Long userId, Long gold, Long firedGod){
        // Unlike the order methods, nothing checks the values here, so zero or null gold is passed
        // on as given, and only the APP strategy is added.
        MixPushParam param = MixPushParam.builder()
                .notifyType(NotifyEnum.YESTERDAY_GOLD_THAN_5000)
                .userId(userId)
                .addStrategy(PushStrategyEnum.APP)
                .addExtend(NotifyParamEnum.GOLD, gold)
                .addExtend(NotifyParamEnum.FRIEND_GOLD, firedGod).build();
        pushFacadeService.push(param);
    }

    /**
     * 推送通知：徒弟完成订单带来的贡献，金额不大于0时不推送（APP + 短信）
     *
     * @param pushUserId
     * @param money
     * @param orderNo
     */
    public void pushPurchaseContribute(Long pushUserId, BigDecimal money, String orderNo) {
        // 订单相关的
        if (money.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        // Same shape as pushPurchase; only the notify type differs.
        MixPushParam param = MixPushParam.builder()
                .notifyType(NotifyEnum.APPRENTICED_INVITE_FINISH_ORDER)
                .userId(pushUserId)
                .addStrategy(PushStrategyEnum.APP)
                .addStrategy(PushStrategyEnum.SMS)
                .addExtend(NotifyParamEnum.AMOUNT, money)
                .addExtend(NotifyParamEnum.ORDER_NUM, orderNo).build();
        pushFacadeService.push(param);
    }

    /**
     * 推送通知：分享订单完成获得佣金，金额不大于0时不推送（APP + 短信）
     *
     * @param pushUserId
     * @param money
     * @param orderNo
     */
    public void pushShare(Long pushUserId, BigDecimal money, String orderNo) {
        // 订单相关的
        if (money.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        // Same shape again, with the share-finish notify type.
        MixPushParam param = MixPushParam.builder()
                .notifyType(NotifyEnum.SHARE_MONEY_FINISH_ORDER)
                .userId(pushUserId)
                .addStrategy(PushStrategyEnum.APP)
                .addStrategy(PushStrategyEnum.SMS)
                .addExtend(NotifyParamEnum.AMOUNT, money)
                .addExtend(NotifyParamEnum.ORDER_NUM, orderNo).build();
        pushFacadeService.push(param);
    }

    /**
     * 推送通知：徒弟分享带来的贡献，与徒弟购物贡献使用同一通知
     *
     * @param pushUserId
     * @param money
     * @param orderNo
     */
    public void pushShareContribute(Long pushUserId, BigDecimal money, String orderNo) {
        // Delegating means shared contributions go out with the apprenticed-order notify type and
        // get the same skip for non-positive amounts.
        pushPurchaseContribute(pushUserId, money, orderNo);
    }

    /**
     * 好友领取VIP，目前不推送
     *
     * @param pushUserId
     */
    public void pushHasFrientDrawVIP(Long pushUserId) {
    }

    /**
     * 推送通知：好友已接受邀请，附带邀请页地址（APP + 短信）
     *
     * @param pushUserId
     */
    public void pushHasFriendAcceptInvite(Long pushUserId) {
        // There is no amount check here; the configured invite URL is the only extend value.
        MixPushParam param = MixPushParam.builder()
                .notifyType(NotifyEnum.INVITE_SUCCESS)
                .userId(pushUserId)
                .addStrategy(PushStrategyEnum.APP)
                .addStrategy(PushStrategyEnum.SMS)
                .addExtend(NotifyParamEnum.URL, userInviteUrl).build();
        pushFacadeService.push(param);
    }

    /**
     * 领取VIP，目前不推送
     *
     * @param pushUserId
     */
    public void pushReceiveVIP(Long pushUserId) {
    }

    /**
     * 新版本推送，目前不推送
     *
     * @param pushUserId
     */
    public void pushNewVersionPush(Long pushUserId, Integer num) {
    }

}
