/*
 * Manages custom rebate settings for single goods, stored through CustomRebateMapper and mirrored
 * in a Redis hash keyed by goods id. Add and edit load the goods' commission rate, coupon value
 * and original price from CommodityService. They then convert any fixed-amount tier rebate into a
 * percentage of the commission and derive the platform's remaining share in calculateRate. Every
 * successful add, edit or remove writes or deletes the hash entry and then calls
 * removeCache.cleanCache. Listing pages the mapper query with PageHelper and maps each row through
 * convert.
 */
package com.zennerix.fossicker.admin.commodity.impl;

import com.zennerix.fossicker.admin.commodity.CommodityPoolService;
import com.zennerix.fossicker.admin.commodity.RebateService;
import com.zennerix.fossicker.admin.domain.CustomRebateMapper;
import com.zennerix.fossicker.admin.dto.CommodityOriginalInfoDTO;
import com.zennerix.fossicker.admin.integration.CommodityService;
import com.zennerix.fossicker.admin.utils.RemoveCache;
import com.zennerix.fossicker.constant.RedisKeyConstant;
import com.zennerix.fossicker.model.dto.commodity.RateCalculateDTO;
import com.zennerix.fossicker.model.entity.commodity.CustomRebateBean;
import com.zennerix.fossicker.model.param.commodity.CustomAddParam;
import com.zennerix.fossicker.model.param.commodity.CustomEditParam;
import com.zennerix.fossicker.model.param.commodity.CustomListParam;
import com.zennerix.fossicker.model.vo.commodity.CustomRebateVO;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RebateServiceImpl implements RebateService {

    private static final Logger log = LoggerFactory.getLogger(RebateServiceImpl.class);

    @Autowired
    private CustomRebateMapper customRebateMapper;

    @Autowired
    private CommodityService commodityService;

    /**
     * Scale factor between percentages and fractions; calculateRate divides by it to turn rates
     * into fractions and multiplies by it to turn them back.
     */
    public static final BigDecimal ONE_HUNDREDD = BigDecimal.valueOf(100);

    /**
     * Holds the hash under COMMODITY_PLATFORM_COMMISSION, whose fields are goods ids and whose
     * values are the full rebate rows.
     */
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private CommodityPoolService poolService;

    /**
     * Its cleanCache is called after every successful write, after the Redis hash has been
     * updated.
     */
    @Autowired
    private RemoveCache removeCache;

    @Override
    public PageWarper<CustomRebateVO> customList(CustomListParam customListParam) {
        // startPage reads the paging fields from the parameter object, and doSelectPage runs the
        // mapper query under that paging, so the returned Page carries both the rows and the total
        // count.
        Page<CustomRebateBean> page = PageHelper.startPage(customListParam).doSelectPage(() -> customRebateMapper.listByParam(customListParam));
        // The wrapper is built from the Page to keep the totals, and then its list is replaced
        // with the converted view objects.
        PageWarper pageWarper = new PageWarper(page);
        pageWarper.setList(page.getResult().stream().map(this::convert).collect(Collectors.toList()));
        return pageWarper;
    }


    /**
     * Copies the same-named properties from the row into the view, then derives the preferential
     * price as goods price minus coupon, each treated as zero when null. For example, 59.90 and 10
     * give 49.90, and a missing goods price with a 5 coupon gives -5.
     */
    private CustomRebateVO convert(CustomRebateBean customRebateBean) {
        CustomRebateVO customRebateVO = CustomRebateVO.builder().build();
        BeanUtils.copyProperties(customRebateBean, customRebateVO);
        customRebateVO.setPreferentialPrice((Objects.nonNull(customRebateVO.getGoodsPrice()) ? customRebateVO.getGoodsPrice() : BigDecimal.ZERO)
                .subtract(Objects.nonNull(customRebateVO.getCouponPrice()) ? customRebateVO.getCouponPrice() : BigDecimal.ZERO));
        return customRebateVO;
    }

    @Override
    public CustomRebateVO detail(Long id) {
        CustomRebateBean customRebateBean = customRebateMapper.selectByPrimaryKey(id);
        return convert(customRebateBean);
    }

    /**
     * 新增自定义返利
     */
    @Override
    public Message add(CustomAddParam customAddParam) {
        // Any row that the list query returns for the same goods id counts as an existing setting,
        // so each goods id gets at most one setting through this path.
        CustomListParam param = new CustomListParam();
        param.setGoodsId(customAddParam.getGoodsId());
        List<CustomRebateBean> customRebateBeans = customRebateMapper.listByParam(param);
        if (!customRebateBeans.isEmpty()) {
            return Message.build(false).setMessage("请勿重复配置返佣信息");
        }

        //校验商品不能是新人商品
        if (poolService.isNovicePoolsGoods(customAddParam.getGoodsId())) {
            return Message.build(false).setMessage("新人商品不可配置特殊返佣");
        }
        //查询商品的原始信息
        CommodityOriginalInfoDTO commodityOriginalInfoDTO = commodityService.getCommodity(customAddParam.getGoodsId());
        if (commodityOriginalInfoDTO == null) {
            return Message.build(false).setMessage("查找商品信息失败，请稍后重试");
        }
        //佣金比例
        BigDecimal commissionRate = commodityOriginalInfoDTO.getCommissionRate();
        //优惠券面额
        BigDecimal couponPrice = commodityOriginalInfoDTO.getCouponPrice();
        //商品原价
        BigDecimal reservePrice = commodityOriginalInfoDTO.getReservePrice();
        if (commissionRate == null || reservePrice == null) {
            return Message.build(false).setMessage("查找商品信息失败，请稍后重试");
        }
        // A goods item without a coupon is priced at its full original price.
        if (couponPrice == null) {
            couponPrice = BigDecimal.ZERO;
        }
        CustomRebateBean customRebateBean = new CustomRebateBean();

        // The rates are computed before the negative-value and either-or checks below, and the
        // result is used only once those checks pass.
        RateCalculateDTO calculateDTO = calculateRate(commissionRate, couponPrice, reservePrice, customAddParam.getPurchaseRate(),
                customAddParam.getPurchasePrice(), customAddParam.getParentRate(), customAddParam.getParentPrice(),
                customAddParam.getGrandParentRate(), customAddParam.getGrandParentPrice());
        // Null values pass this check; only values below zero are rejected.
        if (isNegative(customAddParam.getPurchaseRate())
                || isNegative(customAddParam.getPurchasePrice())
                || isNegative(customAddParam.getParentPrice())
                || isNegative(customAddParam.getParentRate())
                || isNegative(customAddParam.getGrandParentPrice())
                || isNegative(customAddParam.getGrandParentRate())) {
            return Message.build(false).setMessage("请勿配置负值");
        }

        //自购比例和自购固定金额二选一
        if (isNotNullAndNotZero(customAddParam.getPurchaseRate()) && isNotNullAndNotZero(customAddParam.getPurchasePrice())) {
            return Message.build(false).setMessage("自购比例或固定金额只能二选一");
        }

        if (isNotNullAndNotZero(customAddParam.getParentPrice()) && isNotNullAndNotZero(customAddParam.getParentRate())) {
            return Message.build(false).setMessage("上级返佣比例或固定金额只能二选一");
        }

        if (isNotNullAndNotZero(customAddParam.getGrandParentPrice()) && isNotNullAndNotZero(customAddParam.getGrandParentRate())) {
            return Message.build(false).setMessage("上上级返佣比例或固定金额只能二选一");
        }

        // The stored tier values are the request's own, not the rates derived in calculateRate.
        // Only the platform price and rate come from the calculation.
        customRebateBean.setPurchaseRate(customAddParam.getPurchaseRate());
        customRebateBean.setPurchasePrice(customAddParam.getPurchasePrice());
        customRebateBean.setParentPrice(customAddParam.getParentPrice());
        customRebateBean.setParentRate(customAddParam.getParentRate());
        customRebateBean.setGrandParentPrice(customAddParam.getGrandParentPrice());
        customRebateBean.setGrandParentRate(customAddParam.getGrandParentRate());
        customRebateBean.setPlatformPrice(calculateDTO.getPlatformPrice());
        customRebateBean.setPlatformRate(calculateDTO.getPlatformRate());
        // Coupon, goods price and rebate fields are stored as sent in the request, not from the
        // commodity lookup above.
        customRebateBean.setCouponPrice(customAddParam.getCouponPrice());
        customRebateBean.setGoodsId(customAddParam.getGoodsId());
        customRebateBean.setGoodsName(customAddParam.getGoodsName());
        customRebateBean.setGoodsPrice(customAddParam.getGoodsPrice());
        customRebateBean.setRebatePrice(customAddParam.getRebatePrice());
        customRebateBean.setRebateRate(customAddParam.getRebateRate());
        customRebateBean.setRemark(customAddParam.getRemark());
        // One timestamp serves as both creation and modification time, so a new row shows the two
        // as equal.
        Date now = new Date();
        customRebateBean.setCreateTime(now);
        customRebateBean.setModifyTime(now);
        customRebateMapper.insertSelective(customRebateBean);
        // The new row is put in the Redis hash under its goods id, and then the wider cache is
        // cleared.
        KeyGenerator redisKey = RedisKeyConstant.COMMODITY_PLATFORM_COMMISSION;
        redisHashMapAdapter.put(redisKey, customAddParam.getGoodsId(), customRebateBean);
        removeCache.cleanCache();
        return Message.build();
    }

    /**
     * Null is not negative, so unset fields never fail the negative-value check.
     */
    private boolean isNegative(BigDecimal decimal){
        return decimal != null && decimal.compareTo(BigDecimal.ZERO) < 0;
    }

    /**
     * 是否不为空且不为0
     */
    private boolean isNotNullAndNotZero(BigDecimal val) {
        // intValue truncates toward zero, so 0.99 gives 0 and is treated like zero or null. For
        // example, a rate of 0.5 together with a price of 3 passes the either-or checks.
        return null != val && val.intValue() != 0;
    }


    /**
     * @param commissionRate    佣金比例
     * @param couponPrice       优惠券价格
     * @param reservePrice      商品原价
     * @param purchaseRate      自购比
     * @param purchasePrice     自购固定金额
     * @param parentRate        上级返佣比例
     * @param parentPrice       上级返佣固定金额
     * @param grandParentRate   上上级返佣比例
     * @param grandParentPrice  上上级返佣固定金额
     */
    private RateCalculateDTO calculateRate(BigDecimal commissionRate, BigDecimal couponPrice, BigDecimal reservePrice,
                                           BigDecimal purchaseRate, BigDecimal purchasePrice, BigDecimal parentRate, BigDecimal parentPrice, BigDecimal grandParentRate, BigDecimal grandParentPrice) {

        // Takes the commission as a percentage of the coupon price and splits it among purchaser,
        // parent, grandparent and platform. With price 100, coupon 20 and commission 20.5, the
        // preferential price is 80 and the rate becomes 0.20, so the commission is 16.00.
        RateCalculateDTO calculateDTO = new RateCalculateDTO();
        BigDecimal preferentialPrice = reservePrice.subtract(couponPrice);
        calculateDTO.setPreferentialPrice(preferentialPrice);
        // Dividing to two decimals with ROUND_DOWN drops the rest, so 20.5 becomes 0.20, not
        // 0.205.
        commissionRate = commissionRate.divide(ONE_HUNDREDD, 2, BigDecimal.ROUND_DOWN);
        //佣金 = 优惠券后价格 * 佣金比例
        BigDecimal commissionPrice = preferentialPrice.multiply(commissionRate);


        // BigDecimal.equals also compares scale, so 0 triggers the conversion but 0.00 does not.
        // The share is rounded down to two decimals before it is multiplied by 100, so the
        // percentage is always whole. For example, 4 of 16 gives 25.00, and 3 of 16 gives 0.1875,
        // which becomes 0.18 and then 18.00.
        if (purchaseRate == null || BigDecimal.ZERO.equals(purchaseRate)) {
            //自购比例 = 自购固定金额/佣金
            purchaseRate = purchasePrice.divide(commissionPrice, 2, BigDecimal.ROUND_DOWN).multiply(ONE_HUNDREDD);
        }
        calculateDTO.setPurchaseRate(purchaseRate);

        // With a commission of 16, a parent amount of 2 gives 0.125, which becomes 0.12 and then
        // 12.00.
        if (parentRate == null || BigDecimal.ZERO.equals(parentRate)) {
            //上级比例 = 上级返佣固定金额/佣金
            parentRate = parentPrice.divide(commissionPrice, 2, BigDecimal.ROUND_DOWN).multiply(ONE_HUNDREDD);
        }
        calculateDTO.setParentRate(parentRate);

        // With a commission of 16, a grandparent amount of 1 gives 0.0625, which becomes 0.06 and
        // then 6.00.
        if (grandParentRate == null || BigDecimal.ZERO.equals(grandParentRate)) {
            //上上级比例 = 上上级返佣固定金额/佣金
            grandParentRate = grandParentPrice.divide(commissionPrice, 2, BigDecimal.ROUND_DOWN).multiply(ONE_HUNDREDD);

        }
        calculateDTO.setGrandParentRate(grandParentRate);


        //平台的返佣比例 = 100 - 上上级返佣比例 - 上级返佣比例 - 自购比例
        BigDecimal platformRate = ONE_HUNDREDD.subtract(grandParentRate).subtract(parentRate).subtract(purchaseRate);
        //平台金额 = 返佣比例 * 佣金 / 100
        BigDecimal platformPrice = platformRate.multiply(commissionPrice).divide(ONE_HUNDREDD, 2, BigDecimal.ROUND_DOWN);
        // Continuing the example, the platform rate is 100 - 6 - 12 - 25 = 57 and the platform
        // price is 57 × 16 / 100 = 9.12.
        calculateDTO.setPlatformPrice(platformPrice);
        calculateDTO.setPlatformRate(platformRate);
        return calculateDTO;
    }


    /**
     * The goods id comes from the stored row, not the request, so an edit always recalculates
     * against the same goods item's current commodity data.
     */
    @Override
    public Message customEdit(CustomEditParam customEditParam) {
        CustomRebateBean customRebateBean = customRebateMapper.selectByPrimaryKey(customEditParam.getId());
        if (customRebateBean == null) {
            return Message.build(false).setMessage("返利不存在");
        }
        CommodityOriginalInfoDTO commodityOriginalInfoDTO = commodityService.getCommodity(customRebateBean.getGoodsId());
        if (commodityOriginalInfoDTO == null) {
            return Message.build(false).setMessage("商品获取失败");
        }

        //佣金比例
        BigDecimal commissionRate = commodityOriginalInfoDTO.getCommissionRate();
        //优惠券面额
        BigDecimal couponPrice = commodityOriginalInfoDTO.getCouponPrice();
        //商品原价
        BigDecimal reservePrice = commodityOriginalInfoDTO.getReservePrice();
        if (commissionRate == null || reservePrice == null) {
            return Message.build(false).setMessage("商品获取失败");
        }
        if (couponPrice == null) {
            couponPrice = BigDecimal.ZERO;
        }
        RateCalculateDTO calculateDTO = calculateRate(commissionRate, couponPrice, reservePrice, customEditParam.getPurchaseRate(),
                customEditParam.getPurchasePrice(), customEditParam.getParentRate(), customEditParam.getParentPrice(),
                customEditParam.getGrandParentRate(), customEditParam.getGrandParentPrice());
        // Only the id and the fields below are set on this object. Under the usual Selective
        // mapper convention, fields that are null here leave their columns unchanged.
        CustomRebateBean update = new CustomRebateBean();
        update.setId(customEditParam.getId());

        if (isNegative(customEditParam.getPurchaseRate())
                || isNegative(customEditParam.getPurchasePrice())
                || isNegative(customEditParam.getParentPrice())
                || isNegative(customEditParam.getParentRate())
                || isNegative(customEditParam.getGrandParentPrice())
                || isNegative(customEditParam.getGrandParentRate())) {
            return Message.build(false).setMessage("请勿配置负值");
        }

        //自购比例和自购固定金额二选一
        if (isNotNullAndNotZero(customEditParam.getPurchaseRate()) && isNotNullAndNotZero(customEditParam.getPurchasePrice())) {
            return Message.build(false).setMessage("自购比例或固定金额只能二选一");
        }

        if (isNotNullAndNotZero(customEditParam.getParentPrice()) && isNotNullAndNotZero(customEditParam.getParentRate())) {
            return Message.build(false).setMessage("上级返佣比例或固定金额只能二选一");
        }

        if (isNotNullAndNotZero(customEditParam.getGrandParentPrice()) && isNotNullAndNotZero(customEditParam.getGrandParentRate())) {
            return Message.build(false).setMessage("上上级返佣比例或固定金额只能二选一");
        }

        update.setPurchaseRate(customEditParam.getPurchaseRate());
        update.setPurchasePrice(customEditParam.getPurchasePrice());
        update.setParentPrice(customEditParam.getParentPrice());
        update.setParentRate(customEditParam.getParentRate());
        update.setGrandParentPrice(customEditParam.getGrandParentPrice());
        update.setGrandParentRate(customEditParam.getGrandParentRate());
        update.setPlatformPrice(calculateDTO.getPlatformPrice());
        update.setPlatformRate(calculateDTO.getPlatformRate());
        update.setRemark(customEditParam.getRemark());
        Date now = new Date();
        update.setModifyTime(now);
        customRebateMapper.updateByPrimaryKeySelective(update);

        // The row is read again after the update so that the cache gets the complete record,
        // including its goods id and the columns this edit did not touch.
        CustomRebateBean customRebateBeanForRedis = customRebateMapper.selectByPrimaryKey(customEditParam.getId());
        KeyGenerator redisKey = RedisKeyConstant.COMMODITY_PLATFORM_COMMISSION;
        redisHashMapAdapter.put(redisKey, customRebateBeanForRedis.getGoodsId(), customRebateBeanForRedis);
        removeCache.cleanCache();
        return Message.build();
    }

    @Override
    public Message remove(Long id) {
        // Both null and 0 are rejected before any database access.
        if (id == null || id == 0) {
            return Message.build(false).setMessage("移除的id不存在");
        }

        // The row is read first because the update object below carries only the id, and the goods
        // id is needed to remove the Redis entry.
        CustomRebateBean goodsIdDTO = customRebateMapper.selectByPrimaryKey(id);
        CustomRebateBean customRebateBean = new CustomRebateBean();
        customRebateBean.setId(id);
        Date now = new Date();
        customRebateBean.setModifyTime(now);
        // Removal is a soft delete: the row stays in the table with its delete flag set to 1.
        customRebateBean.setDeleteFlag((byte) 1);
        customRebateBean.setModifyTime(now);
        customRebateMapper.updateByPrimaryKeySelective(customRebateBean);
        KeyGenerator redisKey = RedisKeyConstant.COMMODITY_PLATFORM_COMMISSION;
        // Deletes the hash field for this goods id, so the cached rebate disappears together with
        // the database row.
        redisHashMapAdapter.remove(redisKey, new String[]{goodsIdDTO.getGoodsId()});
        removeCache.cleanCache();
        return Message.build();
    }
}
