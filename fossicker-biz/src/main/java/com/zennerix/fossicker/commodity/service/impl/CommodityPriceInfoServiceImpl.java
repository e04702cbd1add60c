/*
 * Works out how much commission each party earns on a product or order, and fetches product prices
 * and coupon amounts from the injected third-party strategies. Order-level rebates are chosen in a
 * fixed order: a per-product custom rebate, then the newbie rebate, then the VIP zero-price
 * rebate, and otherwise the common configured split. Each is tagged with a commissionType code
 * from 0 to 3, and Ele orders get code 4. Per-product rebate settings live in a Redis hash keyed
 * by goods id. Newbie and VIP-zero eligibility are Redis set memberships. Global rates come from
 * the properties beans and the VIP facade.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.common.dto.CommissionAndCoupon;
import com.zennerix.fossicker.commodity.common.dto.CommodityCommissionAndCoupon;
import com.zennerix.fossicker.commodity.common.dto.PlatformCommissionRateInfo;
import com.zennerix.fossicker.commodity.common.utils.CommodityNumberUtils;
import com.zennerix.fossicker.commodity.config.CommissionProperties;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.domain.CommodityInfoMapper;
import com.zennerix.fossicker.commodity.facade.CommodityCommissionFacadeService;
import com.zennerix.fossicker.commodity.facade.dto.CommissionEleFacadeDTO;
import com.zennerix.fossicker.commodity.facade.dto.CommissionPlatformFacadeDTO;
import com.zennerix.fossicker.commodity.facade.param.GetEleCommissionParam;
import com.zennerix.fossicker.commodity.facade.param.GetPlatformCommissionParam;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.param.CommodityDetailQueryParam;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;
import com.zennerix.fossicker.commodity.model.vo.CustomRebateBean;
import com.zennerix.fossicker.commodity.service.CommodityInfoService;
import com.zennerix.fossicker.commodity.service.CommodityPriceInfoService;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceProxyService;
import com.zennerix.fossicker.commodity.service.strategy.PriceByThirdStrategyService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.fossicker.constant.CommodityRedisKeyConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * 商品价格(佣金) 信息
 */
@Service
public class CommodityPriceInfoServiceImpl implements CommodityPriceInfoService, CommodityCommissionFacadeService {

    private static final Logger log = LoggerFactory.getLogger(CommodityPriceInfoServiceImpl.class);

    /**
     * Strategy used only by getReservePrice, reached through reservePriceServiceFactory.
     */
    @Autowired
    @Qualifier(value = "priceStrategyByTbService")
    private PriceByThirdStrategyService reservePriceByTbService;

    /**
     * Strategy that every commission-and-coupon lookup in this class goes through, reached via
     * commissionServiceFactory.
     */
    @Autowired
    @Qualifier(value = "commissionStrategyByWyService")
    private PriceByThirdStrategyService commissionStrategyByWyService;

    /**
     * Holds the per-product CustomRebateBean entries under COMMODITY_PLATFORM_COMMISSION, keyed by
     * goods id as a string. Both getCustomCommission and getPlatformCommissionRateInfo read them.
     */
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    @Resource
    private CommissionProperties commissionProperties;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Autowired
    private CommodityInfoSourceProxyService commodityInfoSourceProxyService;

    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    /**
     * Backs three membership checks: newbie users, newbie products and VIP zero-price products.
     */
    @Autowired
    private RedisSetAdapter redisSetAdapter;

    @Autowired
    private VipFacadeService vipFacadeService;

    @Autowired
    private CommodityInfoMapper commodityInfoMapper;

    @Autowired
    private CommodityInfoService commodityInfoService;

    @Override
    public CommodityCommissionAndCoupon getCommodityCommissionAndCoupon(Long goodsId, Long userId) {
        // Delegates with newbieNotShowFlag set to false.
        return getCommodityCommissionAndCoupon(goodsId, userId, false);
    }

    @Override
    public CommodityCommissionAndCoupon getCommodityCommissionAndCoupon(Long goodsId, Long userId, Boolean newbieNotShowFlag) {
        // A null strategy is logged and produces a null result rather than an exception, so
        // callers must handle null.
        PriceByThirdStrategyService priceByThirdStrategyService = this.commissionServiceFactory();
        if (null == priceByThirdStrategyService) {
            log.error("创建第三方服务失败,请检查代码");
            return null;
        }

        CommissionAndCoupon commissionAndCoupon = priceByThirdStrategyService.getCommissionAndCoupon(goodsId);


        if (Objects.isNull(commissionAndCoupon)) {
            return null;
        }

        // 默认信息
        CommodityCommissionAndCoupon commissionInfoDTO = new CommodityCommissionAndCoupon();
        // Copies same-named properties from the third-party result. The platform rate info copied
        // next overwrites any property both objects share.
        BeanUtils.copyProperties(commissionAndCoupon, commissionInfoDTO);

        // getPlatformCommissionRateInfo in this class always builds a new object, so the branch
        // below runs whenever that method returns normally.
        PlatformCommissionRateInfo platformCommissionRateInfo = this.getPlatformCommissionRateInfo(goodsId);
        if (Objects.nonNull(platformCommissionRateInfo)) {
            BeanUtils.copyProperties(platformCommissionRateInfo, commissionInfoDTO);
        }

        return commissionInfoDTO;
    }

    @Override
    public CommissionAndCoupon getCommodityCommissionAndCoupon(Long goodsId) {
        PriceByThirdStrategyService priceByThirdStrategyService = this.commissionServiceFactory();
        if (null == priceByThirdStrategyService) {
            log.error("创建第三方服务失败,请检查代码");
            return null;
        }

        // Returns the same raw third-party result as getCommissionAndCouponByThird, with no
        // platform rates merged in.
        return priceByThirdStrategyService.getCommissionAndCoupon(goodsId);
    }

    /**
     * Each amount is payPrice multiplied by a configured Ele rate without rounding, so the scale
     * is the sum of both scales. For example, 20.00 × 0.05 gives 1.0000. A null param or payPrice
     * returns an empty DTO with every field unset.
     */
    public CommissionEleFacadeDTO getEleCommission(GetEleCommissionParam param) {
        CommissionEleFacadeDTO facadeDTO = new CommissionEleFacadeDTO();
        if (Objects.isNull(param) || Objects.isNull(param.getPayPrice())) {
            log.warn("计算饿了么订单返佣失败，请求参数: {}", JSON.toJSONString(param));
            return facadeDTO;
        }
        BigDecimal payPrice = param.getPayPrice();
        facadeDTO.setVipPurchasePrice(payPrice.multiply(commissionProperties.getEle().getVipPurchaseRateForPayPrice()));
        facadeDTO.setPurchasePrice(payPrice.multiply(commissionProperties.getEle().getCommonCommissionPurchaseRateForPayPrice()));
        facadeDTO.setParentPrice(payPrice.multiply(commissionProperties.getEle().getCommonCommissionRateParentForPayPrice()));
        facadeDTO.setGrandParentPrice(payPrice.multiply(commissionProperties.getEle().getCommonCommissionRateGrandParentForPayPrice()));
        // Type 4 marks Ele commissions, alongside the 0 to 3 codes used for platform orders.
        facadeDTO.setCommissionType((byte) 4);
        return facadeDTO;
    }

    /**
     * Requires a non-null param and payPrice, because payPrice is divided below with no null
     * check. The order counts as self-purchase only when the specialId and relationId lookups
     * resolve to the same superior user. VIP status is taken from the relationId superior.
     */
    public CommissionPlatformFacadeDTO getPlatformCommission(GetPlatformCommissionParam param) {
        // 获取上级信息，判断是否自购
        SuperiorDto superiorDtoBySpecialId = userInfoFacadeService.getSuperiorBySpecialId(param.getSpecialId());
        SuperiorDto superiorDtoByRelationId = userInfoFacadeService.getSuperiorByRelationId(param.getRelationId());
        boolean isPurchaseBySelf = isPurchaseBySelf(superiorDtoBySpecialId, superiorDtoByRelationId);

        // 获取vip
        boolean isVip = null != superiorDtoByRelationId && vipFacadeService.isVip(superiorDtoByRelationId.getUserId());

        // 获取商品单价
        BigDecimal unitPrice = param.getPayPrice().divide(BigDecimal.valueOf(Objects.isNull(param.getGoodsNum()) ? 1 : param.getGoodsNum()), 2, RoundingMode.DOWN);
        // The unit price above is payPrice divided by goodsNum, truncated to two decimals, with a
        // null goodsNum counted as 1. For example, 10.00 over 3 items gives 3.33.
        log.info("获取返佣信息，isPurchaseBySelf: {} isVip: {}, 订单支付金额: {}, 商品数量: {}, 计算商品单价: {} ", isPurchaseBySelf, isVip, param.getPayPrice(), param.getGoodsNum(), unitPrice);

        // 自购分佣
        if (isPurchaseBySelf) {
            // 自定义佣金
            CommissionPlatformFacadeDTO platformFacadeDTO = getCustomCommission(param.getGoodsId(), param.getCommissionPrice());
            if (Objects.nonNull(platformFacadeDTO)) {
                log.info("根据请求参数: {} 获取到特殊返佣信息: {}", JSON.toJSONString(param), JSON.toJSONString(platformFacadeDTO));
                return platformFacadeDTO;
            }

            // 新人专享
            platformFacadeDTO = getNoviceCommission(param.getGoodsId(), unitPrice, superiorDtoByRelationId.getUserId());
            if (Objects.nonNull(platformFacadeDTO)) {
                log.info("根据请求参数: {} 获取到新人返佣信息: {}", JSON.toJSONString(param), JSON.toJSONString(platformFacadeDTO));
                return platformFacadeDTO;
            }

            // vip零元购
            platformFacadeDTO = getVipZeroCommission(param.getGoodsId(), unitPrice, isVip, superiorDtoByRelationId.getUserId());
            if (Objects.nonNull(platformFacadeDTO)) {
                log.info("根据请求参数: {} 获取到vip 0元购返佣信息: {}", JSON.toJSONString(param), JSON.toJSONString(platformFacadeDTO));
                return platformFacadeDTO;
            }
        }


        // 普通分佣
        String vipPurchaseCommission = vipFacadeService.vipPurchase();
        String purchaseCommission = commodityInfoProperties.getCommonCommissionPurchase();
        String parentCommission = commodityInfoProperties.getCommonCommissionParent();
        String grandparentCommission = commodityInfoProperties.getCommonCommissionGrandParent();
        // Both the VIP and the plain buyer amounts derive from the third-party commissionPrice. A
        // null commissionPrice makes every amount 0.00.
        CommissionPlatformFacadeDTO platformFacadeDTO = CommissionPlatformFacadeDTO.builder()
                .goodsId(param.getGoodsId())
                .vipPurchasePrice(calCommonCommissionPrice(vipPurchaseCommission, param.getCommissionPrice()))
                .purchasePrice(calCommonCommissionPrice(purchaseCommission, param.getCommissionPrice()))
                .commissionType((byte) 0).build();

        // 推广佣金
        if (isVip) {
            platformFacadeDTO.setParentPrice(calCommonCommissionPrice(parentCommission,platformFacadeDTO.getVipPurchasePrice()));
            platformFacadeDTO.setGrandParentPrice(calCommonCommissionPrice(grandparentCommission,platformFacadeDTO.getVipPurchasePrice()));
        } else {
            platformFacadeDTO.setParentPrice(calCommonCommissionPrice(parentCommission,platformFacadeDTO.getPurchasePrice()));
            platformFacadeDTO.setGrandParentPrice(calCommonCommissionPrice(grandparentCommission,platformFacadeDTO.getPurchasePrice()));
        }

        log.info("根据请求参数: {} 获取到普通返佣信息: {}", JSON.toJSONString(param), JSON.toJSONString(platformFacadeDTO));
        return platformFacadeDTO;
    }

    public CommissionPlatformFacadeDTO getPlatformCommission(Long goodsId, BigDecimal commissionPrice, String specialId, String relationId, BigDecimal payPrice, Long goodsNum) {
        return getPlatformCommission(GetPlatformCommissionParam.builder()
                .goodsId(goodsId)
                .relationId(relationId)
                .specialId(specialId)
                .commissionPrice(commissionPrice)
                .payPrice(payPrice)
                .goodsNum(goodsNum)
                .build());
    }

    /**
     * 获取自定义佣金
     * @param goodsId 商品ID
     * @param commissionPrice 佣金
     * @return 返佣信息
     */
    private CommissionPlatformFacadeDTO getCustomCommission(Long goodsId, BigDecimal commissionPrice) {
        // A missing hash entry returns null, which lets getPlatformCommission fall through to the
        // next rule. goodsId must be non-null because toString is called on it.
        KeyGenerator platformCommissionKey = CommodityRedisKeyConstants.COMMODITY_PLATFORM_COMMISSION;
        CustomRebateBean customRebateBean = redisHashMapAdapter.get(platformCommissionKey, goodsId.toString(), CustomRebateBean.class);
        if (Objects.nonNull(customRebateBean)) {
            CommissionPlatformFacadeDTO commissionPlatformDTO = CommissionPlatformFacadeDTO.builder().goodsId(goodsId).build();

            // In calCommissionPrice, a non-zero fixed price beats the percent rate. For example,
            // purchaseRate 60 on commissionPrice 10.00 gives 10.00 × 0.60 = 6.0000.
            commissionPlatformDTO.setPurchasePrice(calCommissionPrice(customRebateBean.getPurchasePrice(),customRebateBean.getPurchaseRate(), commissionPrice));
            // The parent share is based on the purchase amount just set, while the grandparent
            // share on the next line is based on the original commissionPrice. vipPurchasePrice is
            // left unset in this result.
            commissionPlatformDTO.setParentPrice(calCommissionPrice(customRebateBean.getParentPrice(), customRebateBean.getParentRate(), commissionPlatformDTO.getPurchasePrice()));
            commissionPlatformDTO.setGrandParentPrice(calCommissionPrice(customRebateBean.getGrandParentPrice(), customRebateBean.getGrandParentRate(), commissionPrice));
            commissionPlatformDTO.setCommissionType((byte) 3);

            return commissionPlatformDTO;
        }

        return null;
    }

    /**
     * 获取新人返佣
     * @param goodsId 商品ID
     * @param unitPrice 商品单价
     * @param purchaseUserId 购买人ID
     * @return 返佣信息
     */
    private CommissionPlatformFacadeDTO getNoviceCommission(Long goodsId, BigDecimal unitPrice, Long purchaseUserId) {
        // 新人专享 订单自购，购买人id 在新人商品中
        boolean isNoviceCommission = isNewbieRight(purchaseUserId, goodsId);
        // A newbie buyer gets the whole unit price back as the purchase rebate, and the upline
        // receives nothing. Type 2 tags this case.
        if (isNoviceCommission) {
            CommissionPlatformFacadeDTO platformFacadeDTO = new CommissionPlatformFacadeDTO();
            platformFacadeDTO.setGoodsId(goodsId);
            platformFacadeDTO.setVipPurchasePrice(unitPrice);
            platformFacadeDTO.setPurchasePrice(unitPrice);
            platformFacadeDTO.setParentPrice(BigDecimal.ZERO);
            platformFacadeDTO.setGrandParentPrice(BigDecimal.ZERO);
            platformFacadeDTO.setCommissionType((byte) 2);
            return platformFacadeDTO;
        }
        return null;
    }

    /**
     * 获取vip零元购返佣信息
     * @param goodsId 商品ID
     * @param unitPrice 商品单价
     * @param isVip 自购用户是否为vip
     * @param userId 自购用户ID
     * @return 返佣信息
     */
    private CommissionPlatformFacadeDTO getVipZeroCommission(Long goodsId, BigDecimal unitPrice, boolean isVip, Long userId) {
        // Both conditions must hold. The VIP flag is checked first, so non-VIP buyers skip the
        // Redis lookup and the detail query.
        if (isVip && isVipZeroCommodity(goodsId)) {
            // 查询商品详情
            CommodityDetailDTO commodityDetailDTO = commodityInfoService.getCommodityDetail(CommodityDetailQueryParam.builder().goodsId(goodsId).vipUser(true).userId(userId).detailType(1).build());

            if (Objects.isNull(commodityDetailDTO)) {
                log.warn("查询vip 0元购商品: {} 失败，无法计算返佣信息", goodsId);
                return null;
            }

            Double maxCommodityPrice = commodityDetailDTO.getDiscountPrice();
            if (Objects.isNull(maxCommodityPrice)) {
                log.warn("查询vip 0元购商品: {} 购买价格失败，无法计算返佣信息，查询到的商品信息: {}", goodsId, JSON.toJSONString(commodityDetailDTO));
                return null;
            }
            BigDecimal maxCommodityPriceD = BigDecimal.valueOf(maxCommodityPrice);
            // 获取最大返佣金额
            BigDecimal rebate = maxCommodityPriceD.compareTo(unitPrice) < 0 ? maxCommodityPriceD : unitPrice;

            log.info("计算vip 0元购商品最终返佣金额: {} 订单的购买单价: {}, 商品的券后价: {} ", rebate, unitPrice, maxCommodityPriceD);

            CommissionPlatformFacadeDTO platformFacadeDTO = new CommissionPlatformFacadeDTO();
            platformFacadeDTO.setGoodsId(goodsId);
            platformFacadeDTO.setVipPurchasePrice(rebate);
            platformFacadeDTO.setPurchasePrice(rebate);

            // The promoter shares use the common parent and grandparent rates applied to the
            // rebate. For example, a rebate of 9.9 at 0.1 gives 0.99.
            platformFacadeDTO.setParentPrice(calCommonCommissionPrice(commodityInfoProperties.getCommonCommissionParent(), platformFacadeDTO.getVipPurchasePrice()));
            platformFacadeDTO.setGrandParentPrice(calCommonCommissionPrice(commodityInfoProperties.getCommonCommissionGrandParent(), platformFacadeDTO.getVipPurchasePrice()));

            platformFacadeDTO.setCommissionType((byte) 1);
            return platformFacadeDTO;
        }

        return null;
    }


    /**
     * 获取商品的原价
     *
     * @param goodsId 第三方商品ID
     * @return java.lang.Double
     */
    @Override
    public Double getReservePrice(Long goodsId) {
        // Uses the reserve-price strategy, not the commission strategy used elsewhere in this
        // class.
        PriceByThirdStrategyService priceByThirdStrategyService = this.reservePriceServiceFactory();
        if (null == priceByThirdStrategyService) {
            log.error("创建第三方服务失败,请检查代码");
            return null;
        }

        return priceByThirdStrategyService.getPriceInfo(goodsId);
    }

    /**
     * 是否是新人权益
     * @param userId 用户id
     * @param goodsId 商品id
     * @return true/false
     */
    @Override
    public Boolean isNewbieRight(Long userId, Long goodsId) {
        // 当商品不是新人权益商品，直接返回
        if (!isNewbieRightCommodity(goodsId)) {
            // The product check runs first, so the user set is consulted only for newbie products.
            return false;
        }

        // 判断用户的新人权益是否已经被使用，未被使用说明还在新人权益期间
        return isNewbieRightForUser(userId);
    }

    /**
     * 获取到指定商品的优惠券和佣金
     * @param goodsId 商品id
     * @return 优惠券和佣金
     */
    @Override
    public CommissionAndCoupon getCommissionAndCouponByThird(Long goodsId) {
        // Same lookup as the single-argument getCommodityCommissionAndCoupon.
        PriceByThirdStrategyService priceByThirdStrategyService = this.commissionServiceFactory();
        if (null == priceByThirdStrategyService) {
            log.error("创建第三方服务失败,请检查代码");
            return null;
        }

        return priceByThirdStrategyService.getCommissionAndCoupon(goodsId);
    }

    /**
     * 判断指定用户还有新人权益
     * @param userId 用户id
     * @return 新人权益true，否则false
     */
    @Override
    public boolean isNewbieRightForUser(Long userId) {
        // A null user is treated as having no newbie right.
        if (Objects.isNull(userId)) {
            return false;
        }

        // Membership in the set means the right has already been used, so a user absent from the
        // set still holds it. The member is passed as the Long id, whereas the product sets below
        // are queried with string ids.
        return !redisSetAdapter.exists(CommodityRedisKeyConstant.COMMODITY_NEWBIE_USER_SET, userId);
    }

    /**
     * 判断指定商品是否是新人商品
     * @param goodsId 商品id
     * @return 新人商品true, 否则false
     */
    @Override
    public boolean isNewbieRightCommodity(Long goodsId) {
        KeyGenerator newbieCommoditySetKey = CommodityRedisKeyConstants.COMMODITY_NEWBIE_SET;
        // goodsId is converted with String.valueOf, so a null id is looked up as the text "null"
        // instead of failing.
        return redisSetAdapter.exists(newbieCommoditySetKey, String.valueOf(goodsId));
    }

    /**
     * 判断指定商品是否是vip 0元购商品
     * @param goodsId 商品id
     * @return vip 0元购商品ture, 否则false
     */
    @Override
    public boolean isVipZeroCommodity(Long goodsId) {
        KeyGenerator newbieCommoditySetKey = CommodityRedisKeyConstants.COMMODITY_VIP_ZERO_SET;
        return redisSetAdapter.exists(newbieCommoditySetKey, String.valueOf(goodsId));
    }

    @Override
    public PlatformCommissionRateInfo getPlatformCommissionRateInfo(Long goodsId) {
        PlatformCommissionRateInfo platformCommissionRateInfo = new PlatformCommissionRateInfo();
        // vipPurchase must return a numeric string, otherwise Double.valueOf throws
        // NumberFormatException.
        platformCommissionRateInfo.setVipCommissionRate(Double.valueOf(vipFacadeService.vipPurchase()));
        platformCommissionRateInfo.setGoodsId(goodsId);

        // 若商品返佣信息缓存存在，使用商品返佣信息缓存作为自购返佣信息，若不存在，使用全局配置作为自购返佣信息
        KeyGenerator platformCommissionKey = CommodityRedisKeyConstants.COMMODITY_PLATFORM_COMMISSION;
        // 获取商品配置信息
        CustomRebateBean customRebateBean = redisHashMapAdapter.get(platformCommissionKey,
                goodsId.toString(), CustomRebateBean.class);
        if (Objects.nonNull(customRebateBean)) {

            // The flag marks that a per-product rebate exists, even when both its price and rate
            // are null or zero and neither field below gets set.
            platformCommissionRateInfo.setSpecialCommissionFlag(true);
            // 设置平台商品固定佣金
            if (!CommodityNumberUtils.isNullOrZero(customRebateBean.getPurchasePrice())) {
                platformCommissionRateInfo.setCommissionRegularPrice(customRebateBean.getPurchasePrice().doubleValue());
            }

            // 设置平台商品佣金率(换成double类型也要相应保留两位)
            if (!CommodityNumberUtils.isNullOrZero(customRebateBean.getPurchaseRate())) {

                // The stored rate is a percent, converted to a fraction truncated to two decimals.
                // For example, 35.7 becomes 0.35, which matches the fraction form of the global
                // rate used in the else branch.
                platformCommissionRateInfo.setCommissionRate(customRebateBean.getPurchaseRate().
                        divide(new BigDecimal("100"), 2, BigDecimal.ROUND_DOWN).doubleValue());
            }

        } else {
            // 自购返佣为商品自购返佣信息为空的时候的备选方案
            platformCommissionRateInfo.setSpecialCommissionFlag(false);
            // The global purchase rate string is already a fraction, so it is parsed as is without
            // dividing by 100.
            platformCommissionRateInfo.setCommissionRate(Double.valueOf(commodityInfoProperties.getCommonCommissionPurchase()));
        }

        return platformCommissionRateInfo;
    }

    @Override
    public String getCommonPurchaseRate() {
        return commodityInfoProperties.getCommonCommissionPurchase();
    }

    /**
     * 判断商品是否符合新人规则
     * 规则如下：
     * 1、 佣金金额不大于 newbieMaxPrice 值
     * @param commissionPrice 佣金金额
     * @return 符合新人权益规则 true，不符合 false
     */
    @Override
    public boolean isRuleNewbiePrice(Double commissionPrice) {
        // A null commission price fails the rule. The comparison is inclusive, so a price equal to
        // newbieMaxPrice passes.
        return (Objects.nonNull(commissionPrice) && commodityInfoProperties.getNewbieMaxPrice() >= commissionPrice);
    }


    /**
     * 判断vip零元购的总补贴是否不超过阈值
     * 总补贴 = (券后价 - 平台佣金) + 券后价 * 推广比例
     * @param platformCommissionPrice 平台佣金
     * @param discountPrice 券后价
     * @return 总补贴不大于 vipZeroMaxPrice 时 true，否则 false
     */
    @Override
    public boolean isRuleVipZeroPrice(Double platformCommissionPrice, Double discountPrice) {
        // Missing inputs fail the rule instead of throwing.
        if (Objects.isNull(platformCommissionPrice) || Objects.isNull(discountPrice)) {
            log.warn("佣金: {} 券后价: {}参数错误，无法计算vip价格是否超过阈值", platformCommissionPrice, discountPrice);
            return false;
        }
        BigDecimal discountPriceD = BigDecimal.valueOf(discountPrice);
        BigDecimal platformCommissionPriceD = BigDecimal.valueOf(platformCommissionPrice);
        // Buyer subsidy is the part of the discounted price not covered by the platform
        // commission, and it can go negative when the commission exceeds the price.
        BigDecimal subsidyForPurchase = discountPriceD.subtract(platformCommissionPriceD);

        // 获取推广奖励
        BigDecimal subsidyForPurchaseParent = discountPriceD
                .multiply((new BigDecimal(commodityInfoProperties.getCommonCommissionParent()))).setScale(2, BigDecimal.ROUND_DOWN);

        // Example: a discount price of 20 with platform commission 5 gives a buyer subsidy of 15.
        // A parent rate of 0.1 adds 2.00, for a total of 17.00.
        BigDecimal totalSubsidy = subsidyForPurchaseParent.add(subsidyForPurchase);

        // intValue drops any fractional part of the configured threshold before the inclusive
        // comparison, so a limit of 17.5 acts as 17.
        return totalSubsidy.compareTo(BigDecimal.valueOf(commodityInfoProperties.getVipZeroMaxPrice().intValue())) <= 0;
    }

    /**
     * Returns the injected commission strategy and does no selection of its own.
     */
    private PriceByThirdStrategyService commissionServiceFactory() {
        return commissionStrategyByWyService;
    }

    /**
     * Returns the injected reserve-price strategy and does no selection of its own.
     */
    private PriceByThirdStrategyService reservePriceServiceFactory() {
        return reservePriceByTbService;
    }

    // 计算最终佣金
    private BigDecimal calCommissionPrice(BigDecimal platformCommissionPrice, BigDecimal platformCommissionRate, BigDecimal commissionPrice) {
        // 第三方提供的佣金值为空, 直接返回0.00
        if (null == commissionPrice) {
            // A null third-party commission yields 0.00 even when a fixed platform price is
            // configured, because this check runs first.
            log.warn("三方提供的佣金值为空");
            return new BigDecimal("0.00");
        }

        BigDecimal finalCommissionPrice;
        // 平台定义的返佣金额不为空，以平台的定义为准
        if (null != platformCommissionPrice && BigDecimal.ZERO.compareTo(platformCommissionPrice) != 0) {
            finalCommissionPrice = platformCommissionPrice.setScale(2, BigDecimal.ROUND_DOWN);
        } else if (null == platformCommissionRate) {
            finalCommissionPrice = new BigDecimal("0.00");
        } else {
            // The percent rate is truncated to two decimals after dividing by 100, and the product
            // is not rescaled. For example, rate 12.5 becomes 0.12, and 8.00 × 0.12 gives 0.9600.
            finalCommissionPrice = commissionPrice.multiply(platformCommissionRate.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_DOWN));
        }

        return finalCommissionPrice;
    }

    // 根据推广返佣比例 计算对应返佣金额
    private BigDecimal calCommonCommissionPrice(String platformCommissionRate, BigDecimal commissionPrice) {
        // 第三方提供的佣金值为空, 直接返回0.00
        if (null == commissionPrice) {
            // Returning 0.00 here turns every downstream share built from this value into 0.00 as
            // well.
            log.error("三方提供的佣金值为空");
            return new BigDecimal("0.00");
        }

        // A blank configured rate means no commission for that role, and the call returns 0.00.
        if (StringUtils.isBlank(platformCommissionRate)) {
            return new BigDecimal("0.00");
        }

        // The rate string is parsed as a fraction, and a non-numeric value throws
        // NumberFormatException. For example, 7.35 × 0.3 = 2.205, which truncates to 2.20.
        return commissionPrice.multiply(new BigDecimal(platformCommissionRate)).setScale(2, BigDecimal.ROUND_DOWN);
    }

    /**
     * 是否是自购，判断条件是specialId对应上级的用户 同relationId对应上级的用户相同
     * @param superiorDtoBySpecialId 用户specialId对应的上级用户
     * @param superiorDtoByRelationId 用户relationId对应的上级用户
     * @return 自购true，否则false
     */
    private boolean isPurchaseBySelf(SuperiorDto superiorDtoBySpecialId, SuperiorDto superiorDtoByRelationId) {
        // Both lookups and the specialId user id must be present, and a null on either side counts
        // as not self-purchase. equals compares the boxed Long values.
        return null != superiorDtoBySpecialId && null != superiorDtoByRelationId
                && null != superiorDtoBySpecialId.getUserId() && superiorDtoBySpecialId.getUserId().equals(superiorDtoByRelationId.getUserId());
    }

    /**
     * Returns 0 instead of null when the id is missing, the detail lookup finds nothing, or the
     * product has no coupon price.
     */
    public Double getCouponPrice(Long goodsId) {
        if (Objects.isNull(goodsId)) {
            log.warn("获取商品优惠券，商品ID错误，ID为[{}]", goodsId);
            return 0D;
        }

        GetCommodityDetailParam param = new GetCommodityDetailParam();
        param.setCommodityId(goodsId);
        // The detail is requested with queryCouponInfo false, and the coupon amount is then read
        // from whatever couponPrice that detail carries.
        param.setQueryCouponInfo(false);

        CommodityInfoDTO commodityDetail = commodityInfoSourceProxyService.getCommodityDetail(param);
        if (Objects.isNull(commodityDetail)) {
            log.warn("获取优惠券金额为空, 商品id为[{}]", goodsId);
            return 0D;
        }

        return Objects.isNull(commodityDetail.getCouponPrice()) ? 0D : commodityDetail.getCouponPrice().doubleValue();
    }

}
