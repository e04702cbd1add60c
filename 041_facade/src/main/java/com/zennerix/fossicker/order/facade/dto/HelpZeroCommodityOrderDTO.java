package com.zennerix.fossicker.order.facade.dto;

import lombok.Data;

/**
 * vip 0元购助力结果
 */
@Data
public class HelpZeroCommodityOrderDTO {

    /**
     * 是否助力成功
     */
    private Boolean success;

    /**
     * 被助力的订单号
     */
    private String orderSn;
}
