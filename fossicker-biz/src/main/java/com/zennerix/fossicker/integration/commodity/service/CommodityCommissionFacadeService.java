/*
 * Fetches commission and coupon figures for goods from a remote Feign client. Both methods call
 * the client once and return the result only when the response is non-null and successful.
 * Otherwise they return null and log any exception instead of throwing it, so callers must handle
 * null.
 */
package com.zennerix.fossicker.integration.commodity.service;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.integration.commodity.dto.CommissionPlatformFacadeDTO;
import com.zennerix.fossicker.integration.commodity.facade.CommodityCommissionFeignService;
import com.zennerix.fossicker.integration.commodity.param.GetPlatformCommissionParam;
import com.zennerix.fossicker.vo.ResponseJson;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommodityCommissionFacadeService {

    private static final Logger log = LoggerFactory.getLogger(CommodityCommissionFacadeService.class);

    @Autowired
    private CommodityCommissionFeignService commodityCommissionFeignService;

    /**
     * 获取平台返佣信息
     *
     * @param param
     * @return
     */
    public CommissionPlatformFacadeDTO getPlatformCommission(GetPlatformCommissionParam param) {
        try {
            // The parameter object is unpacked into eight positional arguments whose order must
            // match the Feign method's signature, or values reach the wrong remote parameters. A
            // null param throws inside the try, gets logged, and the method returns null.
            ResponseJson<CommissionPlatformFacadeDTO> responseJson =
                    commodityCommissionFeignService.getPlatformCommission(param.getGoodsId(), param.getCommissionPrice(),
                            param.getPayPrice(), param.getGoodsNum(), param.getPurchaseBySelf(), param.getUserId(),
                            param.getVip(), param.getSuperiorUserId());
            if (Objects.nonNull(responseJson) && responseJson.success()) {
                return responseJson.getResult();
            }
        } catch (Exception e) {
            // The whole param is serialised with fastjson so every field shows in the log.
            log.error("获取平台返佣信息 请求失败 param: {}", JSON.toJSONString(param), e);
        }
        return null;
    }
    /**
     * 获取商品优惠券金额
     *
     * @param goodsId
     * @return
     */
    public Double getCouponPrice(Long goodsId) {
        try {
            ResponseJson<Double> responseJson = commodityCommissionFeignService.getCouponPrice(goodsId);
            if (Objects.nonNull(responseJson) && responseJson.success()) {
                return responseJson.getResult();
            }
        } catch (Exception e) {
            log.error("获取商品优惠券金额 请求失败 goodsId: {}", goodsId, e);
        }
        return null;
    }
}
