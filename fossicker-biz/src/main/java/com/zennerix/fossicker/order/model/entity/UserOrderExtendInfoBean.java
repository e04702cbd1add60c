/*
 * A read-only projection combining an order's display columns with its order_extend_info row: the
 * extension id, type and JSON, and the vip zero-price help status, helper and expiry.
 */
package com.zennerix.fossicker.order.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户自己的订单及其扩展信息（order_info 关联 order_extend_info）
 */
@Data
public class UserOrderExtendInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long orderId;

    private String orderSn;

    private String goodsId;

    private String goodsName;

    private String imgUrl;

    private Integer orderStatus;

    private Date sourceOrderCreateTime;

    private Long extendId;

    private Byte type;

    private String extendJson;

    private Byte vipZeroHelpStatus;

    private Long helpUserId;

    private Date helpExpireTime;
}
