/*
 * Mutable Lombok data holder; outside its package, instances come only from the builder or the
 * no-arg constructor plus setters.
 */
package com.zennerix.fossicker.commodity.model.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class CommodityExtendInfo {

    private boolean newbieRight;
    /**
     * Boxed prices stay null when unset, while the booleans default to false.
     */
    private Double commissionPrice;
    private Double vipCommissionPrice;
    private boolean isSpecialCommissionFlag;
    private Double commodityPrice;
}
