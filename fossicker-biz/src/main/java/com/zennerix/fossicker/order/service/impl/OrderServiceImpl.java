/*
 * Stores incoming orders and serves a user's order lists. addOrderInfo writes the order row first
 * and then one extend-info row keyed by the order id. For the VIP_ZERO extend type it moves the
 * four commission values out of the order into the extend row's JSON, zeroes them on the order and
 * opens a help window. getUserOrder and selectUserOwnOrderWithExtendInfo both page their mapper
 * query with PageHelper, and getUserOrder turns each profit row into a view through toVO.
 */
package com.zennerix.fossicker.order.service.impl;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.zennerix.fossicker.order.config.VipZeroOrderProperties;
import com.zennerix.fossicker.order.domain.OrderExtendInfoExtendMapper;
import com.zennerix.fossicker.order.domain.OrderInfoExtendMapper;
import com.zennerix.fossicker.order.domain.OrderProfitExtendMapper;
import com.zennerix.fossicker.order.model.constant.OrderExtendType;
import com.zennerix.fossicker.order.model.constant.TbOrderType;
import com.zennerix.fossicker.order.model.constant.VipZeroHelpStatus;
import com.zennerix.fossicker.order.model.dto.VipZeroOrderExtendJson;
import com.zennerix.fossicker.order.model.entity.OrderExtendInfoBean;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.entity.UserOrderExtendInfoBean;
import com.zennerix.fossicker.order.model.entity.UserOrderInfoBean;
import com.zennerix.fossicker.order.model.enums.ProfitTypeEnum;
import com.zennerix.fossicker.order.model.param.UserOrderParam;
import com.zennerix.fossicker.order.model.param.UserOwnOrderWithExtendInfoParam;
import com.zennerix.fossicker.order.model.vo.UserOrderInfoVO;
import com.zennerix.fossicker.order.service.OrderService;
import com.zennerix.newidea.component.tools.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 订单入库与用户订单查询
 */
@Service
public class OrderServiceImpl implements OrderService {

    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    private OrderInfoExtendMapper orderInfoExtendMapper;

    @Autowired
    private OrderExtendInfoExtendMapper orderExtendInfoExtendMapper;

    @Autowired
    private OrderProfitExtendMapper orderProfitExtendMapper;

    @Autowired
    private VipZeroOrderProperties vipZeroOrderProperties;

    @Override
    public List<UserOrderInfoVO> getUserOrder(UserOrderParam userOrderParam) {
        // PageHelper applies the page to the next mapper query run on this thread, so startPage
        // must stay directly before selectByUserIdPageInfo with no other query between them.
        PageHelper.startPage(userOrderParam.getPageNum(), userOrderParam.getPageSize());
        List<UserOrderInfoBean> beans = orderProfitExtendMapper.selectByUserIdPageInfo(userOrderParam);
        return beans.stream().map(this::toVO).collect(Collectors.toList());
    }

    @Override
    public List<UserOrderExtendInfoBean> selectUserOwnOrderWithExtendInfo(UserOwnOrderWithExtendInfoParam param) {
        // Same paging rule as getUserOrder; both VIP zero services in this package read their
        // orders through this method.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        return orderExtendInfoExtendMapper.selectUserOwnOrderWithExtendInfo(param);
    }

    /**
     * 订单与其扩展信息一起入库。vip 0元购订单的佣金先记在扩展信息中，订单上的佣金记为0，
     * 助力成功后再由扩展信息写回订单（见OrderCommissionService.updateVipZeroOrderProfitToSuccess）
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean addOrderInfo(OrderInfoBean orderInfoBean, byte orderSource) {
        // The extend type is looked up from orderSource, and every order gets an extend row
        // whatever type comes back; only VIP_ZERO adds the JSON and help fields.
        OrderExtendType extendType = OrderExtendType.getByCommissionType(orderSource);
        Date now = new Date();
        OrderExtendInfoBean extendInfo = new OrderExtendInfoBean();
        extendInfo.setType(extendType.getType());
        extendInfo.setCreateTime(now);
        extendInfo.setModifyTime(now);
        if (OrderExtendType.VIP_ZERO == extendType) {
            // The commissions must be copied into the JSON before they are zeroed below; swapping
            // the two steps would store zeros in both places.
            VipZeroOrderExtendJson json = new VipZeroOrderExtendJson();
            json.setVipPurchaseCommission(orderInfoBean.getVipPurchaseCommission());
            json.setPurchaseCommission(orderInfoBean.getPurchaseCommission());
            json.setParentCommission(orderInfoBean.getParentCommission());
            json.setGrandparentCommission(orderInfoBean.getGrandparentCommission());
            extendInfo.setExtendJson(JSON.toJSONString(json));
            extendInfo.setVipZeroHelpStatus(VipZeroHelpStatus.HELPING);
            // The help deadline is now shifted by the configured helpExpireHour on the HOUR_OF_DAY
            // field; readers treat an order still HELPING past this time as expired.
            extendInfo.setHelpExpireTime(DateUtils.addField(now, Calendar.HOUR_OF_DAY, vipZeroOrderProperties.getHelpExpireHour()));

            orderInfoBean.setVipPurchaseCommission(BigDecimal.ZERO);
            orderInfoBean.setPurchaseCommission(BigDecimal.ZERO);
            orderInfoBean.setParentCommission(BigDecimal.ZERO);
            orderInfoBean.setGrandparentCommission(BigDecimal.ZERO);
        }
        // A create time already set by the caller is kept; only modifyTime is always overwritten
        // with now.
        if (Objects.isNull(orderInfoBean.getCreateTime())) {
            orderInfoBean.setCreateTime(now);
        }
        orderInfoBean.setModifyTime(now);
        // An insert failure is logged and reported as false without writing the extend row;
        // because it is caught here, it does not by itself roll back the transaction.
        try {
            orderInfoExtendMapper.insertOrderInfo(orderInfoBean);
        } catch (Exception e) {
            log.error("订单: {} 入库失败", orderInfoBean.getOrderSn(), e);
            return false;
        }
        // The extend row is linked through the order's id, so it can only be written after the
        // order insert.
        extendInfo.setOrderId(orderInfoBean.getId());
        // An exception here is not caught, so under rollbackFor it propagates and also rolls back
        // the order insert.
        orderExtendInfoExtendMapper.insertSelective(extendInfo);
        log.info("订单: {} 入库 扩展类型: {}", orderInfoBean.getOrderSn(), extendType);
        return true;
    }

    @Override
    public List<OrderInfoBean> getOrderSnList(String userId) {
        return orderInfoExtendMapper.getOrderSnList(userId);
    }

    private UserOrderInfoVO toVO(UserOrderInfoBean bean) {
        // PARENT and GRANDPARENT profits both count as friend orders; SHARE is shown as a share,
        // and any other value, null included, as self-purchase.
        boolean friendOrder = Objects.equals(bean.getProfitType(), ProfitTypeEnum.PARENT.getCode())
                || Objects.equals(bean.getProfitType(), ProfitTypeEnum.GRANDPARENT.getCode());
        String orderTypeName;
        if (friendOrder) {
            orderTypeName = "好友订单";
        } else if (Objects.equals(bean.getProfitType(), ProfitTypeEnum.SHARE.getCode())) {
            orderTypeName = "分享";
        } else {
            orderTypeName = "自购";
        }
        // commission is taken from the row's profitAmount rather than an order commission field,
        // and source is fixed to TB for every row.
        return UserOrderInfoVO.builder()
                .orderSn(bean.getOrderSn())
                .goodsId(bean.getGoodsId())
                .goodsName(bean.getGoodsName())
                .goodsFirstImg(bean.getImgUrl())
                .sourceOrderCreateTime(bean.getSourceOrderCreateTime())
                .payPrice(bean.getPayPrice())
                .commission(bean.getProfitAmount())
                .coupon(bean.getCoupon())
                .orderTypeName(orderTypeName)
                .source("TB")
                .orderStatus(bean.getOrderStatus())
                .orderType(TbOrderType.getTypeEnum(bean.getTbOrderType()))
                .friendOrder(friendOrder ? 1 : 0)
                .build();
    }
}
