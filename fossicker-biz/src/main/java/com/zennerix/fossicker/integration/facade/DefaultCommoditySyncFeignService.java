/*
 * Implements the coupon lookup as a no-op that returns null for every goods id and source.
 */
package com.zennerix.fossicker.integration.facade;

import com.zennerix.fossicker.integration.dto.CommodityCouponInfoDTO;
import com.zennerix.fossicker.vo.ResponseJson;

public class DefaultCommoditySyncFeignService implements CommoditySyncFeignService {
    @Override
    public ResponseJson<CommodityCouponInfoDTO> getCouponInfo(String goodsId, Byte sourceFrom) {
        return null;
    }
}
