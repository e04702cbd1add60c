/*
 * Carries one goods item's commission data: VIP, purchase, parent and grandparent prices, a rate
 * config and a commission type; Lombok supplies accessors and a builder.
 */
package com.zennerix.fossicker.integration.commodity.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ToString
public class CommissionPlatformFacadeDTO {
    private Long goodsId;

    private BigDecimal vipPurchasePrice;

    private BigDecimal purchasePrice;

    private BigDecimal parentPrice;

    private BigDecimal grandParentPrice;

    private PlatformCommissionRageConfigInfo platformCommissionRageConfigInfo;

    /**
     * Boxed Byte, so it can be null when unset, unlike the primitive byte constants in
     * CommissionType.
     */
    private Byte commissionType;

}
