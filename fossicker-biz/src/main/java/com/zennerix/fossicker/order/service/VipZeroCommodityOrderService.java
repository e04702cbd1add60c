package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.order.model.param.ListAllVipZeroOrderParam;
import com.zennerix.fossicker.order.model.param.UserIdParam;
import com.zennerix.fossicker.order.model.vo.UserVipZeroCommodityOrderInfoVO;

import java.util.List;

/**
 * VIP专享商品的订单列表
 */
public interface VipZeroCommodityOrderService {

    /**
     * 列出所有的VIP订单数据
     * @param listAllVipZeroOrderParam 拉取VIP接购订单的参数
     * @return 用户VIP购物相关的订单信息
     */
    List<UserVipZeroCommodityOrderInfoVO> listAll(ListAllVipZeroOrderParam listAllVipZeroOrderParam);

    /**
     * 判断用户是否可以购买VIP零元购商品
     * @param idParam 用户的id
     * @return 是否可以购买
     */
    boolean canOrderVipZeroCommodity(UserIdParam idParam);
}
