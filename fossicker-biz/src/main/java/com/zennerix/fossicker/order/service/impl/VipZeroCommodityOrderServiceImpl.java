/*
 * Builds a user's VIP zero order list and answers whether the user may place another such order.
 * listAll pages the user's VIP_ZERO orders through OrderService and loads all helper profiles in
 * one batch. It then derives each row's display status and seconds left at read time, and takes
 * the commission from the extend JSON. canOrderVipZeroCommodity rests on a single count query.
 */
package com.zennerix.fossicker.order.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.order.domain.OrderExtendInfoExtendMapper;
import com.zennerix.fossicker.order.model.constant.OrderExtendType;
import com.zennerix.fossicker.order.model.constant.VipZeroHelpStatus;
import com.zennerix.fossicker.order.model.dto.VipZeroOrderExtendJson;
import com.zennerix.fossicker.order.model.entity.UserOrderExtendInfoBean;
import com.zennerix.fossicker.order.model.param.ListAllVipZeroOrderParam;
import com.zennerix.fossicker.order.model.param.UserIdParam;
import com.zennerix.fossicker.order.model.param.UserOwnOrderWithExtendInfoParam;
import com.zennerix.fossicker.order.model.vo.UserVipZeroCommodityOrderInfoVO;
import com.zennerix.fossicker.order.service.OrderService;
import com.zennerix.fossicker.order.service.VipZeroCommodityOrderService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * vip 0元购订单列表：用户自己的vip 0元购订单及助力状态
 */
@Service
public class VipZeroCommodityOrderServiceImpl implements VipZeroCommodityOrderService {

    @Autowired
    private OrderService orderService;

    @Autowired
    private OrderExtendInfoExtendMapper orderExtendInfoExtendMapper;

    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    @Override
    public List<UserVipZeroCommodityOrderInfoVO> listAll(ListAllVipZeroOrderParam listAllVipZeroOrderParam) {
        UserOwnOrderWithExtendInfoParam param = new UserOwnOrderWithExtendInfoParam();
        param.setUserId(listAllVipZeroOrderParam.getUserId());
        param.setOrderExtendType(OrderExtendType.VIP_ZERO.getType());
        param.setPageNum(listAllVipZeroOrderParam.getPageNum());
        param.setPageSize(listAllVipZeroOrderParam.getPageSize());
        // No help-status filter is set, so orders in every status are listed.
        List<UserOrderExtendInfoBean> orders = orderService.selectUserOwnOrderWithExtendInfo(param);

        // Helper ids are deduplicated and nulls dropped so each profile is requested once; with no
        // ids, the user service is not called.
        List<Long> helpUserIds = orders.stream().map(UserOrderExtendInfoBean::getHelpUserId)
                .filter(Objects::nonNull).distinct().collect(Collectors.toList());
        // If the user service returns two entries with the same id, the first is kept rather than
        // letting toMap throw.
        Map<Long, UserInfoDto> helpUsers = helpUserIds.isEmpty() ? java.util.Collections.emptyMap()
                : userInfoFacadeService.getUserByIds(helpUserIds).stream().filter(Objects::nonNull)
                .collect(Collectors.toMap(UserInfoDto::getId, Function.identity(), (a, b) -> a));

        Date now = new Date();
        return orders.stream().map(order -> {
            // A missing status is treated as HELPING, so it still goes through the expiry check
            // below.
            byte status = Objects.isNull(order.getVipZeroHelpStatus()) ? VipZeroHelpStatus.HELPING : order.getVipZeroHelpStatus();
            long expireSecond = 0L;
            // Only HELPING rows are re-evaluated; every other status is shown as stored with zero
            // seconds left.
            if (status == VipZeroHelpStatus.HELPING) {
                // 助力中的订单超过截止时间即视为已失效
                if (Objects.isNull(order.getHelpExpireTime()) || !order.getHelpExpireTime().after(now)) {
                    status = VipZeroHelpStatus.HELP_EXPIRE;
                } else {
                    // Integer division truncates, so 90500 ms remaining shows as 90 seconds.
                    expireSecond = (order.getHelpExpireTime().getTime() - now.getTime()) / 1000;
                }
            }
            // A helper whose profile was not returned leaves the nickname and head image null.
            UserInfoDto helpUser = Objects.isNull(order.getHelpUserId()) ? null : helpUsers.get(order.getHelpUserId());
            // The commission comes from the extend JSON because addOrderInfo zeroes it on the
            // order row for VIP zero orders.
            VipZeroOrderExtendJson json = StringUtils.isBlank(order.getExtendJson()) ? null
                    : JSON.parseObject(order.getExtendJson(), VipZeroOrderExtendJson.class);
            return UserVipZeroCommodityOrderInfoVO.builder()
                    .orderSn(order.getOrderSn())
                    .goodsId(order.getGoodsId())
                    .goodsName(order.getGoodsName())
                    .goodsFirstImg(order.getImgUrl())
                    .status(status)
                    .helpUserId(order.getHelpUserId())
                    .helpUserNickName(Objects.isNull(helpUser) ? null : helpUser.getNickName())
                    .helpUserHeadImg(Objects.isNull(helpUser) ? null : helpUser.getHeadImg())
                    .helpExpireSecond(expireSecond)
                    .commission(Objects.isNull(json) || Objects.isNull(json.getVipPurchaseCommission()) ? null
                            : json.getVipPurchaseCommission().doubleValue())
                    .build();
        }).collect(Collectors.toList());
    }

    @Override
    public boolean canOrderVipZeroCommodity(UserIdParam idParam) {
        Long count = orderExtendInfoExtendMapper.selectUserOwnVipZeroOrderNotHelpExpiredCount(idParam.getUserId());
        // A null count is treated like zero, so the answer is true only when the count query finds
        // no matching orders.
        return Objects.isNull(count) || count == 0L;
    }
}
