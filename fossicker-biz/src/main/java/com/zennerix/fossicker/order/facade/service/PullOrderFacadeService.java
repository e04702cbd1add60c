package com.zennerix.fossicker.order.facade.service;

/**
 * 用于拉订单
 */
public interface PullOrderFacadeService {

    /**
     * 拉取外卖订单
     */
    void pullOrder();


    /**
     * 按天拉取订单
     *
     */
    void pullOrderByDay();

    /**
     * 拉取常规单
     */
    void pullGeneralOrder();
}
