/*
 * Holds the ELE rebate amounts for a VIP buyer, a newcomer, the sharer and the sharer's parent,
 * plus a strategy byte.
 */
package com.zennerix.fossicker.commodity.facade.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * The builder uses the package-private all-args constructor, so other packages use builder() or
 * the no-arg constructor and setters.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
/**
 * 返回饿了么的 返利金额
 */
public class CommissionEleFacadeDTO {

    //vip 购买该商品的返利金额
    private BigDecimal vipPurchasePrice;
    //新人 购买该商品的返利金额
    private BigDecimal purchasePrice;
    //分享的返利金额
    private BigDecimal parentPrice;
    //分享给某人获得该人的返利金额的第一父节点返利金额
    private BigDecimal grandParentPrice;
    //返利策略
    private Byte commissionType;

}
