/*
 * A projection for one line of a user's order list. It joins the order's display fields with the
 * user's profit row, giving profitType, profitAmount and orderOwnerUserId, the user the order
 * itself belongs to.
 */
package com.zennerix.fossicker.order.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户的订单列表行（order_profit 关联 order_info）
 */
@Data
public class UserOrderInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderSn;

    private String goodsId;

    private String goodsName;

    private String imgUrl;

    private Date sourceOrderCreateTime;

    private BigDecimal payPrice;

    private BigDecimal coupon;

    private String tbOrderType;

    private Integer orderStatus;

    /**
     * 分润类型
     */
    private String profitType;

    private BigDecimal profitAmount;

    private Long orderOwnerUserId;
}
