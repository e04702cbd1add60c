/*
 * Fetches commodity data through the Feign client and derives display values before returning it.
 * getCommodity unwraps the remote result, treats a missing coupon or reserve price as zero, scales
 * the commission rate by 100 on the same object, and stores reserve minus coupon as the
 * preferential price. getCommodityList passes the id string through and returns the unwrapped list
 * unchanged.
 */
package com.zennerix.fossicker.admin.integration;

import com.zennerix.fossicker.admin.dto.CommodityOriginalInfoDTO;
import com.zennerix.fossicker.admin.facade.CommodityFeignService;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 调用商品信息RPC服务，获取商品信息
 **/
@Service
public class CommodityService {
    @Autowired
    private CommodityFeignService commodityFeignService;

    private final BigDecimal ONE_HUNDRED = BigDecimal.valueOf(100L);

    /**
     * 获取商品信息并计算优惠后价格
     * @param goodsId
     * @return
     */
    public CommodityOriginalInfoDTO getCommodity(String goodsId) {


    	CommodityOriginalInfoDTO commodityOriginalInfo = this.commodityFeignService.getCommodity(goodsId).getResult();
		// 优惠券金额为null时视为无优惠，优惠后价格即商品原价
		if(null != commodityOriginalInfo) {
			BigDecimal couponPrice = commodityOriginalInfo.getCouponPrice();
			BigDecimal reservePrice = commodityOriginalInfo.getReservePrice();

			// Example: a reserve of 59.90 with a null coupon gives 59.90, and with a coupon of 10
			// it gives 49.90.
			couponPrice = null == couponPrice ? BigDecimal.ZERO : couponPrice;
			reservePrice = null == reservePrice ? BigDecimal.ZERO : reservePrice;

			// 返现比例*100
			if(commodityOriginalInfo.getCommissionRate() != null){
				// Changes the returned DTO in place, so a rate of 0.05 comes back as 5.00.
				commodityOriginalInfo.setCommissionRate(commodityOriginalInfo.getCommissionRate().multiply(ONE_HUNDRED));
			}

			// 优惠后价格 = 原价 - 优惠券金额
			commodityOriginalInfo.setPreferentialPrice(reservePrice.subtract(couponPrice));
		}
        return commodityOriginalInfo;
    }

    public List<CommodityOriginalInfoDTO> getCommodityList(String goodsIdArray){
    	return this.commodityFeignService.getCommodityList(goodsIdArray).getResult();
	}

}
