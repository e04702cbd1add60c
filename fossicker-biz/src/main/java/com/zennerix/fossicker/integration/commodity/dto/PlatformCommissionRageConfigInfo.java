/*
 * Holds four BigDecimal rates, one per price level in CommissionPlatformFacadeDTO, which embeds an
 * instance.
 */
package com.zennerix.fossicker.integration.commodity.dto;

import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;

@Data
@ToString
public class PlatformCommissionRageConfigInfo {

    private BigDecimal vipPurchaseRate;

    private BigDecimal purchaseRate;

    private BigDecimal parentRate;

    private BigDecimal grandParentRate;
}
