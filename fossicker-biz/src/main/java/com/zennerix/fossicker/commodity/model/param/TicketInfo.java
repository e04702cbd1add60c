/*
 * Commodity info extended with asset and ticket ids, coupon and platform commission prices, and a
 * URL.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;

import lombok.Data;

@Data
public class TicketInfo extends CommodityInfoDTO {

    private Long assetId;

    private Long ticketId;

    private Double couponPrice;

    private Double platformCommissionPrice;

    private String url;

}
