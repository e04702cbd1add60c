/*
 * Lets a newly VIP invitee help their inviter. It finds the inviter's VIP zero orders that are
 * still HELPING with a deadline that has not yet passed, and takes the one that expires soonest.
 * It asks OrderCommissionService to settle that order's commission, and only then marks the extend
 * row HELP_SUCCESS with the helper's id. Every early exit returns success false, with a message
 * whenever the lookup reached the inviter's orders.
 */
package com.zennerix.fossicker.order.service.impl;

import com.zennerix.fossicker.order.domain.OrderExtendInfoExtendMapper;
import com.zennerix.fossicker.order.facade.dto.HelpZeroCommodityOrderDTO;
import com.zennerix.fossicker.order.facade.param.HelpZeroCommodityOrderParam;
import com.zennerix.fossicker.order.facade.service.VipZeroCommodityFacadeService;
import com.zennerix.fossicker.order.model.constant.OrderExtendType;
import com.zennerix.fossicker.order.model.constant.VipZeroHelpStatus;
import com.zennerix.fossicker.order.model.entity.OrderExtendInfoBean;
import com.zennerix.fossicker.order.model.entity.UserOrderExtendInfoBean;
import com.zennerix.fossicker.order.model.param.UserOwnOrderWithExtendInfoParam;
import com.zennerix.fossicker.order.service.OrderCommissionService;
import com.zennerix.fossicker.order.service.OrderService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.Comparator;
import java.util.Date;
import java.util.Objects;
import java.util.Optional;

/**
 * 被邀请用户成为vip时，为邀请人助力一笔vip 0元购订单
 */
@Service
public class VipZeroCommodityFacadeServiceImpl implements VipZeroCommodityFacadeService {

    private static final Logger log = LoggerFactory.getLogger(VipZeroCommodityFacadeServiceImpl.class);

    @Autowired
    private OrderService orderService;

    @Autowired
    private OrderExtendInfoExtendMapper orderExtendInfoExtendMapper;

    /**
     * 延迟注入：vip服务 → 本服务 → 订单佣金服务 → vip服务 构成循环
     */
    @Lazy
    @Autowired
    private OrderCommissionService orderCommissionService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public HelpZeroCommodityOrderDTO helpZeroCommodityOrder(HelpZeroCommodityOrderParam param) {
        HelpZeroCommodityOrderDTO result = new HelpZeroCommodityOrderDTO();
        result.setSuccess(false);
        // Both ids are required; a missing one returns failure with no message and runs no query.
        if (Objects.isNull(param.getUserId()) || Objects.isNull(param.getSuperiorUserId())) {
            return result;
        }
        UserOwnOrderWithExtendInfoParam query = new UserOwnOrderWithExtendInfoParam();
        query.setUserId(param.getSuperiorUserId());
        query.setOrderExtendType(OrderExtendType.VIP_ZERO.getType());
        query.setVipZeroHelpStatus(VipZeroHelpStatus.HELPING);
        query.setPageNum(1);
        // Only the first page of up to 100 HELPING orders from the query is examined.
        query.setPageSize(100);
        Date now = new Date();
        // 助力截止时间最早的、仍在助力中的订单
        Optional<UserOrderExtendInfoBean> order = orderService.selectUserOwnOrderWithExtendInfo(query).stream()
                .filter(o -> Objects.nonNull(o.getHelpExpireTime()) && o.getHelpExpireTime().after(now))
                .min(Comparator.comparing(UserOrderExtendInfoBean::getHelpExpireTime));
        if (!order.isPresent()) {
            log.info("用户: {} 没有等待助力的vip0元购订单", param.getSuperiorUserId());
            result.setMessage("没有等待助力的订单");
            return result;
        }
        UserOrderExtendInfoBean help = order.get();
        // Commission is settled first; if it reports false, the extend row is left HELPING and the
        // order stays open to another help.
        if (!orderCommissionService.updateVipZeroOrderProfitToSuccess(help.getOrderId())) {
            log.info("订单: {} vip0元购助力失败", help.getOrderSn());
            result.setMessage("订单: " + help.getOrderSn() + " 助力失败");
            return result;
        }
        // The selective update changes only the helper id, status and modify time on the extend
        // row identified by extendId.
        OrderExtendInfoBean update = new OrderExtendInfoBean();
        update.setId(help.getExtendId());
        update.setHelpUserId(param.getUserId());
        update.setVipZeroHelpStatus(VipZeroHelpStatus.HELP_SUCCESS);
        update.setModifyTime(now);
        // An exception here propagates and, under rollbackFor, rolls back this transaction.
        orderExtendInfoExtendMapper.updateByPrimaryKeySelective(update);
        log.info("用户: {} 为用户: {} 的vip0元购订单: {} 助力成功", param.getUserId(), param.getSuperiorUserId(), help.getOrderSn());
        result.setSuccess(true);
        result.setMessage("订单: " + help.getOrderSn() + " 助力成功");
        return result;
    }
}
