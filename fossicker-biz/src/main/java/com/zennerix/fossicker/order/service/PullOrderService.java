package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.order.model.param.AddOrderHandParam;

import java.time.LocalDateTime;

/**
 * 订单拉取
 */
public interface PullOrderService {

    /**
     * 手动添加订单
     * @param addOrderHandParam
     * @return
     */
    Boolean addOrderByHand(AddOrderHandParam addOrderHandParam);

    /**
     * 拉取淘宝订单
     * @param datetime
     * @param b
     * @param queryPageSize
     */
	void pullOrderByTbNew(LocalDateTime datetime, Boolean b, int queryPageSize);
}
