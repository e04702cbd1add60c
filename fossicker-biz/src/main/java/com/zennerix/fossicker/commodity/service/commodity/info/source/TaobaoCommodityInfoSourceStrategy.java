/*
 * Assembles a goods detail from two remote sources. Basic info and images come from the crawler
 * integration service; coupon amount, coupon URL and third-party commission rate come from the
 * commission strategy bean. getCommodityDetail first builds the DTO from the crawler detail, then
 * derives the after-coupon price and the commission with BigDecimal arithmetic.
 * getCommodityDetailInfo maps the crawler image list into detail entries. Both methods return null
 * when the crawler returns null.
 */
package com.zennerix.fossicker.commodity.service.commodity.info.source;

import com.zennerix.fossicker.commodity.common.dto.CommissionAndCoupon;
import com.zennerix.fossicker.commodity.model.constant.CommoditySourceEnum;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceStrategy;
import com.zennerix.fossicker.commodity.service.commodity.info.source.annotation.CommoditySourceStage;
import com.zennerix.fossicker.commodity.service.strategy.PriceByThirdStrategyService;
import com.zennerix.fossicker.integration.dto.CommodityDetailIntegrationDTO;
import com.zennerix.fossicker.integration.dto.CommodityImageIntegrationDTO;
import com.zennerix.fossicker.integration.service.CrawlerIntegrationService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.util.CollectionUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 淘宝数据源：商品基本信息与图文详情来自manager-service，优惠券与佣金比例来自三方高佣接口
 */
@CommoditySourceStage(CommoditySourceEnum.TAOBAO)
public class TaobaoCommodityInfoSourceStrategy implements CommodityInfoSourceStrategy {

    private static final Logger log = LoggerFactory.getLogger(TaobaoCommodityInfoSourceStrategy.class);

    @Autowired
    private CrawlerIntegrationService crawlerIntegrationService;

    @Autowired
    @Qualifier("commissionStrategyByWyService")
    private PriceByThirdStrategyService commissionStrategyByWyService;

    @Override
    public CommodityInfoDTO getCommodityDetail(GetCommodityDetailParam param) {
        // A null crawler detail ends the call before the commission service is queried.
        CommodityDetailIntegrationDTO detail = crawlerIntegrationService.getCommodityDetail(param.getCommodityId());
        if (Objects.isNull(detail)) {
            return null;
        }
        // mainPic is the first image, or null when the list is null or empty. source is fixed at
        // 0. shopType is 1 only for exactly "B", so null or any other code maps to 0.
        CommodityInfoDTO dto = CommodityInfoDTO.builder()
                .goodsId(param.getCommodityId())
                .commodityTitle(detail.getCommodityTitle())
                .imgUrlList(detail.getImgUrlList())
                .mainPic(CollectionUtils.isEmpty(detail.getImgUrlList()) ? null : detail.getImgUrlList().get(0))
                .salesNum(detail.getSalesNum())
                .shopName(detail.getShopName())
                .shopIcon(detail.getShopIcon())
                .shopUrl(detail.getShopUrl())
                // "B" 天猫 "C" 淘宝
                .shopType("B".equals(detail.getShopType()) ? 1 : 0)
                .commodityScore(detail.getCommodityScore())
                .sellerScore(detail.getSellerScore())
                .logisticsScore(detail.getLogisticsScore())
                .reservePrice(detail.getReservePrice())
                .soruce((byte) 0)
                .build();

        // Commission data may be null. In that case the coupon price stays zero and the coupon URL
        // and commission are left unset.
        CommissionAndCoupon commissionAndCoupon = commissionStrategyByWyService.getCommissionAndCoupon(param.getCommodityId());
        // A missing reserve price counts as zero, which makes the discount price zero too.
        BigDecimal reservePrice = Objects.isNull(detail.getReservePrice()) ? BigDecimal.ZERO : BigDecimal.valueOf(detail.getReservePrice());
        BigDecimal couponPrice = BigDecimal.ZERO;
        if (Objects.nonNull(commissionAndCoupon)) {
            if (Objects.nonNull(commissionAndCoupon.getCouponPrice())) {
                couponPrice = BigDecimal.valueOf(commissionAndCoupon.getCouponPrice());
            }
            if (param.isQueryCouponInfo()) {
                dto.setCouponUrl(commissionAndCoupon.getCouponUrl());
            }
        }
        // 券后价 = 原价 - 优惠券；三方佣金 = 券后价 * 佣金比例(百分数)
        BigDecimal discountPrice = reservePrice.subtract(couponPrice).max(BigDecimal.ZERO);
        // The discount price above is clamped at zero: a reserve of 10.00 with a coupon of 15
        // gives 0, not -5.
        dto.setCouponPrice(couponPrice.doubleValue());
        dto.setDiscountPrice(discountPrice.doubleValue());
        // The commission is set only when a rate exists, and it is rounded down to 2 decimals. For
        // example, a discount of 89.90 at rate 20.5 gives 89.90*20.5/100 = 18.4295, stored as
        // 18.42.
        if (Objects.nonNull(commissionAndCoupon) && Objects.nonNull(commissionAndCoupon.getCommissionRateByThird())) {
            BigDecimal commission = discountPrice.multiply(BigDecimal.valueOf(commissionAndCoupon.getCommissionRateByThird()))
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
            dto.setPlatformCommissionPrice(commission.doubleValue());
        }
        return dto;
    }

    @Override
    public List<CommodityDetailInfoDTO> getCommodityDetailInfo(Long goodsId) {
        // Null from the crawler stays null and an empty list stays empty; each entry keeps only
        // its image URL.
        List<CommodityImageIntegrationDTO> images = crawlerIntegrationService.getDetailList(goodsId);
        if (Objects.isNull(images)) {
            return null;
        }
        return images.stream().map(image -> new CommodityDetailInfoDTO(image.getImgUrl())).collect(Collectors.toList());
    }
}
