/*
 * Maps a row of order_extend_info: one order's extension type, its JSON payload, and the vip
 * zero-price help state, meaning the help status, the helping user and the help deadline. orderId
 * links to order_info.id. The type has a fixed serialVersionUID, so serialized copies stay
 * compatible while the fields stay the same.
 */
package com.zennerix.fossicker.order.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单扩展信息（表 order_extend_info），一个订单至多一条
 */
@Data
public class OrderExtendInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * order_info.id
     */
    private Long orderId;

    /**
     * 见OrderExtendType
     */
    private Byte type;

    /**
     * vip 0元购时为VipZeroOrderExtendJson
     */
    private String extendJson;

    /**
     * 0：助力中 1：助力成功 2：已失效 见VipZeroHelpStatus
     */
    private Byte vipZeroHelpStatus;

    /**
     * 助力人
     */
    private Long helpUserId;

    /**
     * 助力截止时间
     */
    private Date helpExpireTime;

    private Date createTime;

    private Date modifyTime;
}
