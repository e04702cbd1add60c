/*
 * Groups seven price figures as boxed Doubles, so any one stays null when the builder leaves it
 * unset.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class CommodityPrice {
    private Double commissionPrice;
    private Double discountPrice;
    private Double shareCommissionPrice;
    private Double vipCommissionPrice;
    private Double commodityPrice;
    private Double favourablePrice;
    private Double extraCommissionPrice;
}
