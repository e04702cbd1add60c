package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.common.dto.CommissionAndCoupon;
import com.zennerix.fossicker.commodity.common.dto.CommodityCommissionAndCoupon;
import com.zennerix.fossicker.commodity.common.dto.PlatformCommissionRateInfo;

/**
 * @Description 商品价格等相关信息服务
 */
public interface CommodityPriceInfoService {

    /**
     * Commission and coupon of the goods as seen by the given account.
     */
    CommodityCommissionAndCoupon getCommodityCommissionAndCoupon(Long accountId, Long goodsId);

    /**
     * isRuleJudge chooses whether the price rules are applied. The two-argument overload above
     * leaves that choice to the implementation.
     */
    CommodityCommissionAndCoupon getCommodityCommissionAndCoupon(Long accountId, Long goodsId,Boolean isRuleJudge);

    /**
     * 获取门店返现信息
     *
     * @param goodsId
     * @return
     */
    Double getReservePrice(Long goodsId);

    /**
     * 新用户是否有权限购买
     *
     * @param userId
     * @param goodsId
     * @return
     */
    Boolean isNewbieRight(Long userId, Long goodsId);

    /**
     * 通过第三方获取佣金信息
     *
     * @param goodsId
     * @return
     */
    CommissionAndCoupon getCommissionAndCouponByThird(Long goodsId);

    /**
     * 判断当前用户是否是新人
     *
     * @param userId 用户id
     * @return bool
     */
    boolean isNewbieRightForUser(Long userId);
    /**
     * 判断当前商品是否是零元购商品
     *
     * @param goodsId 商品id
     * @return bool
     */
    boolean isNewbieRightCommodity(Long goodsId);
    /**
     * 判断当前商品是否是vip_0元购商品
     *
     * @param goodsId 商品id
     * @return bool
     */
    boolean isVipZeroCommodity(Long goodsId);

    /**
     * 这个为本地佣金规则
     * @param platformId 平台id
     * @return 返回佣金规则
     */
    PlatformCommissionRateInfo getPlatformCommissionRateInfo(Long platformId);

    /**
     * Variant with no account, returning the base CommissionAndCoupon type.
     */
    CommissionAndCoupon getCommodityCommissionAndCoupon(Long goodsId);

    /**
     * Common purchase rate, returned as a string rather than a number.
     */
    String getCommonPurchaseRate();

    /**
     * Newbie price rule checked on one price. The VIP rule below also needs the price after
     * coupon.
     */
    boolean isRuleNewbiePrice(Double price);

    /**
     * VIP0元购价格规则判断
     * @param price 原价
     * @param couPonPrice 券后价格
     * @return true是拒绝 false不拒绝
     */
    boolean isRuleVipZeroPrice(Double price, Double couPonPrice);
}
