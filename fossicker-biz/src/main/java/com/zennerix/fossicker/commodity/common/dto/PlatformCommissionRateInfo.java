package com.zennerix.fossicker.commodity.common.dto;

import lombok.Data;

/**
 * 平台结算参数信息
 *
 */
@Data
public class PlatformCommissionRateInfo {

    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 商品佣金比例
     */
    private Double commissionRate;

    /**
     * 商品平台划点（原价商品） %
     */
    private Double commissionRegularPrice;

    /**
     * Vip佣金比例 %
     */
    private Double vipCommissionRate;

    /**
     * 是否特殊商品
     */
    private boolean specialCommissionFlag;
}
