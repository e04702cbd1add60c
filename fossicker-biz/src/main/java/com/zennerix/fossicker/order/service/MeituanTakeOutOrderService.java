package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.order.model.dto.MeituanOrderSourceInfo;

import java.time.LocalDateTime;

/**
 * 美团订单信息
 *
 */
public interface MeituanTakeOutOrderService {
    /**
     * 接收美团订单
     * @param orderSourceInfo
     * @return
     */
    Integer orderNotice(MeituanOrderSourceInfo orderSourceInfo);

    /**
     * 拉取订单
     */
    void syncOrderOneDayOnce();

    /**
     * 同步数据
     * @param startTime 获取时间
     * @param endTime 结束时间
     * @param queryStartTime 查询的起始时间
     * @param queryEndTime 查询的结束时间
     */
    void syncOrder(final LocalDateTime startTime, final LocalDateTime endTime, final LocalDateTime queryStartTime,
                   final LocalDateTime queryEndTime);
}
