package com.zennerix.fossicker.thirdparty.service;

import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;

/**
 * 支付方式服务
 */
public interface PayModeService<T extends PaymentOrderDTO> {

    /**
     * 支持的支付方式
     *
     * @return 支付类型
     */
    PayTypeEnum support();

    /**
     * 生成预付款订单参数
     *
     * @param paymentOrderDetail 支付单信息
     * @return 预付款单结果信息
     */
    T create(UserPayOrderInfoContext paymentOrderDetail);

    /**
     * 支付回调
     *
     * @param data 支付回调数据
     * @return 响应结果
     */
    String callBack(String data);

}
