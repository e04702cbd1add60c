/*
 * Holds one order record read from JSON by fastjson, with Lombok generating accessors, equals,
 * hashCode and toString. Each @JSONField maps a snake_case key onto a camelCase field, while
 * unannotated fields bind by their own names.
 */
package com.zennerix.fossicker.order.model.dto;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class MeituanOrderInfo {

    private String id;

    @JSONField(name = "ads_id")
    private String adsId;

    @JSONField(name = "ads_name")
    private String adsName;

    @JSONField(name = "site_id")
    private String siteId;

    @JSONField(name = "link_id")
    private String linkId;

    private String euid;

    @JSONField(name = "order_sn")
    private String orderSn;

    /**
     * order_time stays a raw String, while charge_time below is parsed into a Date.
     */
    @JSONField(name = "order_time")
    private String orderTime;

    @JSONField(name = "orders_price")
    private BigDecimal ordersPrice;

    @JSONField(name = "siter_commission")
    private BigDecimal siterCommission;

    private String checksum;

    private Integer status;

    @JSONField(name = "confirm_price")
    private BigDecimal confirmPrice;

    @JSONField(name = "confirm_siter_commission")
    private BigDecimal confirmSiterCommission;

    @JSONField(name = "charge_time")
    private Date chargeTime;


}
