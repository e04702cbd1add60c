/*
 * Lombok @Data holder for one goods item's coupon link, coupon price, commission rate and source
 * code.
 */
package com.zennerix.fossicker.integration.dto;

import lombok.Data;

/**
 * 同步服务提供的商品高佣券信息
 */
@Data
public class CommodityCouponInfoDTO {
    private String goodsId;
    /** 高佣转链后的领券链接 */
    private String couponUrl;
    private Double couponPrice;
    private Double commissionRate;
    /** 数据来源 0三方 1好单库 2大淘客 */
    private Byte source;
}
