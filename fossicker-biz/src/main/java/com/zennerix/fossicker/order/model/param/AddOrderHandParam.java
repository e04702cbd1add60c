/*
 * Input for adding an order by hand. Amounts and times arrive as raw strings and most IDs as
 * Longs, so they must be parsed before they fit OrderInfoBean's BigDecimal, Date and String
 * fields.
 */
package com.zennerix.fossicker.order.model.param;

import lombok.Data;

/**
 * 手动添加订单参数，字段同淘宝订单明细（publisher_order_dto）
 */
@Data
public class AddOrderHandParam {

    private Long itemId;

    private String itemTitle;

    private String itemImg;

    private String itemPrice;

    private String alipayTotalPrice;

    private String pubSharePreFee;

    private Long tkStatus;

    private String tkCreateTime;

    private String tkEarningTime;

    private Long relationId;

    private Long specialId;

    private String tradeId;

    private String tradeParentId;

    private String pid;

    /**
     * 订单场景 见OrderTypeEnum
     */
    private Integer type;
}
