/*
 * Lombok holder pairing a commodity id with two integer values; toBuilder() returns a builder
 * prefilled from an existing instance.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Data
@AllArgsConstructor
@Builder(toBuilder = true)
@ToString
public class CommodityGoldInfoDTO {
    private Long commodityId;
    private Integer browseGold;
    private Integer drawFlag;
}
