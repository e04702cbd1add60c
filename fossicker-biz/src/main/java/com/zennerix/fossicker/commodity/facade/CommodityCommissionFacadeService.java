package com.zennerix.fossicker.commodity.facade;

import com.zennerix.fossicker.commodity.facade.dto.CommissionEleFacadeDTO;
import com.zennerix.fossicker.commodity.facade.dto.CommissionPlatformFacadeDTO;
import com.zennerix.fossicker.commodity.facade.param.GetEleCommissionParam;
import com.zennerix.fossicker.commodity.facade.param.GetPlatformCommissionParam;

import java.math.BigDecimal;

/**
 * Two getPlatformCommission overloads return the same DTO, one from loose arguments and one from a
 * parameter object. getEleCommission is deprecated, and getCouponPrice returns Double rather than
 * BigDecimal like the other amounts.
 */
public interface CommodityCommissionFacadeService {

    /**
     * 获取平台佣金 sku
     *
     * @param targetId
     * @param purchasePrice
     * @param parentCode
     * @param platformType
     * @param initMarketPrice
     * @param invitationCode
     * @return
     */
    CommissionPlatformFacadeDTO getPlatformCommission(Long targetId, BigDecimal purchasePrice, String parentCode, String platformType, BigDecimal initMarketPrice, Long invitationCode);

    /**
     * 获取消费金额获取平台佣金
     * 此接口不用修改
     * @return
     */
    CommissionPlatformFacadeDTO getPlatformCommission(GetPlatformCommissionParam param);


    /**
     * @deprecated 获取饿了么佣金
     * @param param
     * @return
     */
    @Deprecated
    CommissionEleFacadeDTO getEleCommission(GetEleCommissionParam param);


    /**
     * 获取返利金额 商家优惠券
     * @param id
     * @return
     */
    Double getCouponPrice(Long id);

}
