/*
 * Serves order lookups and actions to other modules on top of the order mappers and order
 * services. getOrdersInfo renders a plain-text report, one line per requested order number.
 * getOrderListByRelationId reduces a channel's orders to order number plus Taobao status.
 * addCommission resolves the order's user by relationId, fetches the commission rate configuration
 * from the commodity module, and hands it to OrderCommissionService. getFirstTakeOutOrder converts
 * a user's first take-out order into a facade DTO. The commission, user and vip services are
 * injected lazily, so each proxy resolves its target on first use.
 */
package com.zennerix.fossicker.order.service.impl;

import com.zennerix.fossicker.integration.commodity.dto.CommissionPlatformFacadeDTO;
import com.zennerix.fossicker.integration.commodity.param.GetPlatformCommissionParam;
import com.zennerix.fossicker.integration.commodity.service.CommodityCommissionFacadeService;
import com.zennerix.fossicker.order.common.enums.OrderStatusEnum;
import com.zennerix.fossicker.order.domain.OrderInfoExtendMapper;
import com.zennerix.fossicker.order.domain.OrderInfoTakeOutExtendMapper;
import com.zennerix.fossicker.order.domain.OrderProfitExtendMapper;
import com.zennerix.fossicker.order.facade.dto.OrderInfoFacadeDTO;
import com.zennerix.fossicker.order.facade.dto.TakeOutOrderInfoFacadeDTO;
import com.zennerix.fossicker.order.facade.service.OrderFacadeService;
import com.zennerix.fossicker.order.model.constant.TakeOrderStatus;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.entity.OrderInfoTakeOut;
import com.zennerix.fossicker.order.model.entity.OrderProfit;
import com.zennerix.fossicker.order.service.OrderCommissionService;
import com.zennerix.fossicker.order.service.OrderService;
import com.zennerix.fossicker.order.service.OrderSyncService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 供其他模块调用的订单服务
 */
@Service
public class OrderFacadeServiceImpl implements OrderFacadeService {

    private static final Logger log = LoggerFactory.getLogger(OrderFacadeServiceImpl.class);

    @Autowired
    private OrderInfoExtendMapper orderInfoExtendMapper;

    @Autowired
    private OrderProfitExtendMapper orderProfitExtendMapper;

    @Autowired
    private OrderInfoTakeOutExtendMapper orderInfoTakeOutExtendMapper;

    @Autowired
    private OrderService orderService;

    @Autowired
    private OrderSyncService orderSyncService;

    @Lazy
    @Autowired
    private OrderCommissionService orderCommissionService;

    @Lazy
    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    @Lazy
    @Autowired
    private VipFacadeService vipFacadeService;

    @Autowired
    private CommodityCommissionFacadeService commodityCommissionFacadeService;

    /**
     * 每个订单一行：订单号、商品、实付金额、订单状态及该用户在此订单上的收益
     */
    @Override
    public String getOrdersInfo(Long userId, List<String> orderIds) {
        // Create this formatter inside each call. SimpleDateFormat is not thread-safe, so moving
        // it into a field of this shared singleton would let concurrent calls corrupt each other.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder text = new StringBuilder();
        // orderIds holds order numbers. A null list throws NullPointerException, an empty list
        // returns "", and a duplicate number yields a repeated line.
        for (String orderSn : orderIds) {
            OrderInfoBean order = orderInfoExtendMapper.getOrderInfoByOrderId(orderSn);
            if (Objects.isNull(order)) {
                // Unknown order numbers still get their own line, so the output always has one
                // line per input.
                text.append("订单号: ").append(orderSn).append(" 不存在\n");
                continue;
            }
            // Arguments go order number first, then user. A null profit is printed as "0" below.
            OrderProfit profit = orderProfitExtendMapper.getProfitInfoByUserIdAndOrderSn(orderSn, userId);
            // A null create time prints as an empty string, and a null payPrice prints as "null".
            // The status label comes from statusName, so a status with no matching enum prints an
            // empty label.
            text.append("订单号: ").append(orderSn)
                    .append(" 商品: ").append(order.getGoodsName())
                    .append(" 下单时间: ").append(Objects.isNull(order.getSourceOrderCreateTime()) ? "" : format.format(order.getSourceOrderCreateTime()))
                    .append(" 实付: ").append(order.getPayPrice())
                    .append(" 状态: ").append(statusName(order.getOrderStatus()))
                    .append(" 收益: ").append(Objects.isNull(profit) ? "0" : profit.getProfitAmount())
                    .append('\n');
        }
        return text.toString();
    }

    @Override
    public List<OrderInfoFacadeDTO> getOrderListByRelationId(String relationId) {
        // Only orderSn and, when present, the Taobao-side status are copied. A null status leaves
        // the DTO's default value.
        return orderService.getOrderSnList(relationId).stream().map(order -> {
            OrderInfoFacadeDTO dto = new OrderInfoFacadeDTO();
            dto.setOrderSn(order.getOrderSn());
            if (Objects.nonNull(order.getSourceOwnerOrderStatus())) {
                dto.setSourceOwnerOrderStatus(order.getSourceOwnerOrderStatus());
            }
            return dto;
        }).collect(Collectors.toList());
    }

    /**
     * 按订单当前的归属重新取平台佣金配置后记录返佣
     */
    @Override
    public Boolean addCommission(String orderSn) {
        OrderInfoBean order = orderInfoExtendMapper.getOrderInfoByOrderId(orderSn);
        if (Objects.isNull(order)) {
            log.warn("订单号: {} 不存在 无法返佣", orderSn);
            return false;
        }
        // The order's relationId identifies the buying user's channel. The lookup result supplies
        // both that user and their superior, and either being null stops the flow with false.
        SuperiorDto superior = userInfoFacadeService.getSuperiorByRelationId(order.getRelationId());
        if (Objects.isNull(superior) || Objects.isNull(superior.getUserId())) {
            log.warn("订单号: {} relationId: {} 找不到对应用户", orderSn, order.getRelationId());
            return false;
        }
        // Long.valueOf throws NumberFormatException on a non-numeric goodsId, and nothing here
        // catches it. Building the request also makes two more user-module calls, one for vip
        // status and one for the self-purchase check.
        CommissionPlatformFacadeDTO platformCommission = commodityCommissionFacadeService.getPlatformCommission(
                GetPlatformCommissionParam.builder()
                        .commissionPrice(order.getCommission())
                        .goodsNum(order.getGoodsNum())
                        .payPrice(order.getPayPrice())
                        .goodsId(Long.valueOf(order.getGoodsId()))
                        .superiorUserId(superior.getSuperiorUserId())
                        .vip(vipFacadeService.isVip(superior.getUserId()))
                        .userId(superior.getUserId())
                        .purchaseBySelf(userInfoFacadeService.isPurchaseBySelf(order.getRelationId(), order.getSpecialId()))
                        .build());
        // A missing DTO or a missing rate configuration returns false, and no commission is
        // recorded.
        if (Objects.isNull(platformCommission) || Objects.isNull(platformCommission.getPlatformCommissionRageConfigInfo())) {
            log.error("订单号: {} 获取佣金信息失败", orderSn);
            return false;
        }
        // Only the rate configuration is passed on. OrderCommissionService reloads the order by
        // its number.
        return orderCommissionService.addCommission(orderSn, platformCommission.getPlatformCommissionRageConfigInfo());
    }

    @Override
    public void setSyncOrderStatus(String orderSn, int status) {
        orderSyncService.setSyncOrderStatus(orderSn, status);
    }

    /**
     * 参数为用户id
     */
    @Override
    public TakeOutOrderInfoFacadeDTO getFirstTakeOutOrder(Long userId) {
        // A user with no take-out order gets null rather than an empty DTO.
        OrderInfoTakeOut order = orderInfoTakeOutExtendMapper.getFirstTakeOutOrder(userId);
        if (Objects.isNull(order)) {
            return null;
        }
        TakeOutOrderInfoFacadeDTO dto = new TakeOutOrderInfoFacadeDTO();
        dto.setOrderSn(order.getOrderSn());
        dto.setGoodsId(order.getGoodsId());
        dto.setGoodsName(order.getGoodsName());
        dto.setSourceOrderCreateTime(order.getSourceOrderCreateTime());
        dto.setPayPrice(order.getOrderPrice());
        dto.setCommission(order.getPurchaseCommission());
        // Only type 1 is shown as shared; 0, null or any other value shows as self-purchase.
        dto.setOrderTypeName(Objects.equals(order.getType(), (byte) 1) ? "分享" : "自购");
        dto.setSource(order.getSource());
        dto.setOrderStatus(takeOutOrderStatus(order.getStatus()));
        return dto;
    }

    /**
     * Collapses take-out statuses into the three order states: ALL_SETTLE gives settled, INVALID
     * gives invalid, and any other value gives unsettled. A null status stays null.
     */
    private Integer takeOutOrderStatus(Byte status) {
        if (Objects.isNull(status)) {
            return null;
        }
        if (status == TakeOrderStatus.ALL_SETTLE.getStatus()) {
            return OrderStatusEnum.HAVE_SETTLED.getStatus();
        }
        if (status == TakeOrderStatus.INVALID.getStatus()) {
            return OrderStatusEnum.INVALID.getStatus();
        }
        return OrderStatusEnum.UNSETTLED.getStatus();
    }

    /**
     * A linear scan of OrderStatusEnum. A null or unmatched status returns an empty label instead
     * of failing.
     */
    private String statusName(Integer orderStatus) {
        for (OrderStatusEnum value : OrderStatusEnum.values()) {
            if (value.getStatus().equals(orderStatus)) {
                return value.getDescription();
            }
        }
        return "";
    }
}
