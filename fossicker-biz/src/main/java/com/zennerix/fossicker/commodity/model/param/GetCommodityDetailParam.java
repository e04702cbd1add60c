/*
 * Carries a commodity detail lookup's inputs: the commodity id, whether to fetch coupon info, and
 * whether a local-cache failure yields null.
 */
package com.zennerix.fossicker.commodity.model.param;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Builder and no-args constructor both start with coupon querying on and null-on-failure off.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class GetCommodityDetailParam {
    /**
     * 商品id
     */
    private Long commodityId;
    /**
     * 是否查询该商品优惠券信息默认为true
     */
    @Builder.Default
    private boolean queryCouponInfo = true;

    /**
     * 是否在本地缓存获取数据失败的时候，返回null。
     * 默认为false
     */
    private boolean ifLocalDownThenReturnNull = false;
}
