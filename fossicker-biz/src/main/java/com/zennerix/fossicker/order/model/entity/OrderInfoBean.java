/*
 * Maps a row of order_info for a single Taobao sub-order. It holds the item and amounts, and the
 * pid, site, relation and special IDs that tie the order to a promoter. It also keeps two separate
 * status fields: the Taobao-side code and the local settlement state. Lombok supplies accessors, a
 * builder backed by the all-args constructor, and a no-args constructor. OrderInfo extends this
 * type without adding columns.
 */
package com.zennerix.fossicker.order.model.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 淘宝订单信息（表 order_info）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OrderInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 淘宝子订单号（trade_id）
     */
    private String orderSn;

    /**
     * 淘宝父订单号
     */
    private String orderParentSn;

    private String goodsId;

    private String goodsName;

    private Long goodsNum;

    private BigDecimal goodsPrice;

    /**
     * 实际支付金额
     */
    private BigDecimal payPrice;

    /**
     * 平台预估佣金（pub_share_pre_fee）
     */
    private BigDecimal commission;

    private BigDecimal coupon;

    private String imgUrl;

    private String pid;

    private String siteId;

    /**
     * 天猫/淘宝/聚划算/饿了么
     */
    private String tbOrderType;

    /**
     * OrderFacadeServiceImpl.addCommission finds the owning user through relationId. relationId
     * and specialId together also decide whether the purchase counts as self-purchase.
     */
    private String relationId;

    private String specialId;

    /**
     * 订单来源 HAND：手动添加
     */
    private String source;

    /**
     * 订单场景 见OrderTypeEnum
     */
    private Integer type;

    /**
     * 淘宝订单状态 3：结算 12：付款 13：失效 14：成功
     */
    private Integer sourceOwnerOrderStatus;

    /**
     * 0：待结算 1：已结算 2：失效
     */
    private Integer orderStatus;

    private Date sourceOrderCreateTime;

    private Date sourceOrderEarningTime;

    /**
     * These four commission amounts are stored alongside the platform commission above. The shown
     * code only holds them and does not compute them.
     */
    private BigDecimal vipPurchaseCommission;

    private BigDecimal purchaseCommission;

    private BigDecimal parentCommission;

    private BigDecimal grandparentCommission;

    private Date createTime;

    private Date modifyTime;
}
