/*
 * Carries the same order record with fields named exactly as the snake_case JSON keys, so binding
 * needs no annotations.
 */
package com.zennerix.fossicker.order.model.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class MeituanOrderSourceInfo {

    private String id;

    private String ads_id;

    private String ads_name;

    private String site_id;

    private String link_id;

    private String euid;

    private String order_sn;

    private String order_time;

    private BigDecimal orders_price;

    private BigDecimal siter_commission;

    private String checksum;

    private Integer status;

    private BigDecimal confirm_price;

    private BigDecimal confirm_siter_commission;

    /**
     * Unlike MeituanOrderInfo, charge_time is kept here as an unparsed String.
     */
    private String charge_time;

}
