package com.zennerix.fossicker.order.model.dto;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 美团单个订单信息整理
 */
@Data
public class MeituanOrderDetailInfo {

    /**
     * 商品类型id
     */
    @JSONField(name = "goods_cate")
    private String goodsCate;

    /**
     * 商品类型名称
     */
    @JSONField(name = "goods_cate_name")
    private String goodsCateName;

    /**
     * 商品id
     */
    @JSONField(name = "goods_id")
    private String goodsId;

    /**
     * 商品名称
     */
    @JSONField(name = "goods_name")
    private String goodsName;

    /**
     * 商品购买成交额
     */
    @JSONField(name = "goods_price")
    private BigDecimal goodsPrice;

    /**
     * 商品是否为享客商品
     */
    @JSONField(name = "goods_ta")
    private Integer goodsTa;

    /**
     * 商品的购买金额
     */
    @JSONField(name = "orders_price")
    private BigDecimal ordersPrice;

    /**
     * 订单状态
     */
    @JSONField(name = "order_status")
    private String orderStatus;

    /**
     * 订单对应的佣金
     */
    @JSONField(name = "order_commission")
    private BigDecimal orderCommission;


}
