/*
 * Produces coupon links and commission figures for commodities from three sources: cached coupon
 * data from the sync integration service, a commission strategy bean, and the Hdk commodity
 * service. The cached path can rewrite a web coupon link to the tbopen scheme, and the Hdk path
 * also computes a self-purchase commission from price, commission rate and a configured ratio.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.common.dto.CommissionAndCoupon;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.model.dto.CommodityCouponInfoFromSuper;
import com.zennerix.fossicker.commodity.model.dto.HdkCommissionDataDTO;
import com.zennerix.fossicker.commodity.model.vo.CommodityCouponInfo;
import com.zennerix.fossicker.commodity.service.CommodityCouponInfoService;
import com.zennerix.fossicker.commodity.service.externel.HdkCommodityService;
import com.zennerix.fossicker.commodity.service.strategy.PriceByThirdStrategyService;
import com.zennerix.fossicker.integration.dto.CommodityCouponInfoDTO;
import com.zennerix.fossicker.integration.param.GetCouponInfoParam;
import com.zennerix.fossicker.integration.service.CommoditySyncIntegrationService;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

/**
 * 商品高佣券信息
 */
@Service
public class CommodityCouponInfoServiceImpl implements CommodityCouponInfoService {

    private static final Logger log = LoggerFactory.getLogger(CommodityCouponInfoServiceImpl.class);

    /**
     * 在客户端中直接唤起手机淘宝
     */
    private static final String TB_OPEN = "tbopen://";

    @Autowired
    private CommoditySyncIntegrationService commoditySyncIntegrationService;

    @Autowired
    private HdkCommodityService hdkCommodityService;

    /**
     * The qualifier selects the PriceByThirdStrategyService bean named
     * commissionStrategyByWyService.
     */
    @Autowired
    @Qualifier("commissionStrategyByWyService")
    private PriceByThirdStrategyService commissionStrategyByWyService;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Override
    public CommodityCouponInfo getCommodityCouponInfo(GetCouponInfoParam param) {
        CommodityCouponInfoDTO couponInfoDTO = commoditySyncIntegrationService.loadCouponInfoFromCache(param);
        // A cache miss leaves the URL null, but the response still carries the requested goods id.
        String couponUrl = Objects.isNull(couponInfoDTO) ? null : couponInfoDTO.getCouponUrl();
        if (param.isReplaceHttp2TbOpen() && StringUtils.isNotBlank(couponUrl)) {
            couponUrl = couponUrl.replaceFirst("^https?://", TB_OPEN);
        }
        return CommodityCouponInfo.builder().goodsId(param.getGoodsId()).couponUrl(couponUrl).build();
    }

    /**
     * 商品的高佣领券链接
     */
    @Override
    public String assembleCouponUrlByType(String deptaoke_id) {
        // Null, empty or non-digit ids return null before the strategy is called.
        if (!NumberUtils.isDigits(deptaoke_id)) {
            return null;
        }
        CommissionAndCoupon commissionAndCoupon = commissionStrategyByWyService.getCommissionAndCoupon(Long.valueOf(deptaoke_id));
        return Objects.isNull(commissionAndCoupon) ? null : commissionAndCoupon.getCouponUrl();
    }

    /**
     * 好单库高佣转链：券额、普通用户自购佣金(券后价 * 佣金比例 * 自购返佣比例)、领券链接
     */
    @Override
    @Deprecated
    public CommodityCouponInfoFromSuper getCouponInfo(Long commodityId, Long couponId) {
        CommodityCouponInfoFromSuper result = new CommodityCouponInfoFromSuper();
        HdkCommissionDataDTO data = hdkCommodityService.getCommissionAndCoupon(commodityId, null);
        if (Objects.isNull(data)) {
            return result;
        }
        // A missing or unparseable coupon amount becomes 0.
        result.setCouponPrice(NumberUtils.toDouble(data.getCouponmoney(), 0D));
        result.setCouponUrl(data.getCoupon_click_url());
        Double price = hdkCommodityService.getPriceInfo(commodityId);
        // Without a price the commission stays unset, while coupon amount and URL are still
        // returned.
        if (Objects.nonNull(price)) {
            // The rate is a percentage: price times rate over 100, cut down to two decimals, then
            // scaled by the configured purchase ratio and cut down to two decimals again; e.g.
            // price 19.9 and rate 33.3 give 662.67 / 100 = 6.62, and a ratio of 0.5 gives 3.31.
            BigDecimal commission = BigDecimal.valueOf(price)
                    .multiply(BigDecimal.valueOf(NumberUtils.toDouble(data.getMax_commission_rate(), 0D)))
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
            result.setCommissionPrice(commission.multiply(new BigDecimal(commodityInfoProperties.getCommonCommissionPurchase()))
                    .setScale(2, RoundingMode.DOWN).doubleValue());
        }
        return result;
    }
}
