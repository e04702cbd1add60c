/*
 * Declares the Feign client for the commission endpoints of fossicker-commodity: one asks for the
 * platform commission of an order line, the other for a goods item's coupon price. Its fallback
 * factory supplies the replies when a remote call fails.
 */
package com.zennerix.fossicker.integration.commodity.facade;

import com.zennerix.fossicker.integration.commodity.dto.CommissionPlatformFacadeDTO;
import com.zennerix.fossicker.integration.commodity.facade.fallback.CommodityCommissionFallbackFacotry;
import com.zennerix.fossicker.vo.ResponseJson;

import java.math.BigDecimal;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "fossicker-commodity",fallbackFactory = CommodityCommissionFallbackFacotry.class,primary = false)
public interface CommodityCommissionFeignService {

  @GetMapping("facade/commodity/commission/getPlatformCommission")
  public ResponseJson<CommissionPlatformFacadeDTO> getPlatformCommission(@RequestParam("goodsId") Long goodsId ,
                                                                         @RequestParam("commissionPrice") BigDecimal commissionPrice,
                                                                         @RequestParam("payPrice")  BigDecimal payPrice,
                                                                         @RequestParam("goodsNum") Long goodsNum,
                                                                         @RequestParam("purchaseBySelf") Boolean purchaseBySelf,
                                                                         @RequestParam("userId") Long userId,
                                                                         @RequestParam("vip") Boolean vip,
                                                                         @RequestParam("superiorUserId") Long superiorUserId);

  /**
   * The coupon price comes back as a Double, not as a BigDecimal like the prices sent to
   * getPlatformCommission.
   */
  @GetMapping("facade/commodity/commission/getCouponPrice")
  public ResponseJson<Double> getCouponPrice(@RequestParam("goodsId") Long goodsId);
}
