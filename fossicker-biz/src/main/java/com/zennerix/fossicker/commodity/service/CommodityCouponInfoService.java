package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.dto.CommodityCouponInfoFromSuper;
import com.zennerix.fossicker.commodity.model.vo.CommodityCouponInfo;
import com.zennerix.fossicker.integration.param.GetCouponInfoParam;

/**
 * @Description 获取商品优惠券相关信息
 */
public interface CommodityCouponInfoService {

    /**
     * 获取商品优惠券相关信息
     * @param param 参数
     * @return CommodityCouponInfo
     */
    CommodityCouponInfo getCommodityCouponInfo(GetCouponInfoParam param);

    /**
     * 拼接synthesize
     * @param deptaoke_id ecode
     * @return 返回拼接的synthesize
     */
    String assembleCouponUrlByType(String deptaoke_id);

    /**
     * Deprecated and kept for existing callers. It looks up coupon data by goods id and coupon id.
     */
    @Deprecated
    CommodityCouponInfoFromSuper getCouponInfo(Long commodityId, Long couponId);

}
