/*
 * Builds commodity detail views and the actions around them. The central path checks the
 * blacklist, loads the commodity from the info source, copies its fields, runs the price
 * calculator, optionally applies the vip zero-price override, derives favourable, extra and share
 * amounts, then fills optional parts selected by query flags. The app detail, list item and H5
 * share views all pass through that path, and H5 also turns the coupon URL into a tao word. Browse
 * rewards either delegate to the gold service or pay the sharing user, using browse flow records
 * as the daily marker.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.common.enums.LocalCommodityStatusEnum;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.model.constant.CommodityDetailResultCode;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailResult;
import com.zennerix.fossicker.commodity.model.dto.CommodityExtendInfo;
import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityListItemResult;
import com.zennerix.fossicker.commodity.model.dto.H5CommodityDetailDTO;
import com.zennerix.fossicker.commodity.model.param.BrowseCommodityParam;
import com.zennerix.fossicker.commodity.model.param.CommodityDetailParam;
import com.zennerix.fossicker.commodity.model.param.CommodityDetailQueryParam;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;
import com.zennerix.fossicker.commodity.model.param.H5BrowseCommodityParam;
import com.zennerix.fossicker.commodity.model.vo.BaseCommodityListItem;
import com.zennerix.fossicker.commodity.service.BlackCommodityService;
import com.zennerix.fossicker.commodity.service.BrowseFlowService;
import com.zennerix.fossicker.commodity.service.CommodityCollectService;
import com.zennerix.fossicker.commodity.service.CommodityGoldService;
import com.zennerix.fossicker.commodity.service.CommodityInfoService;
import com.zennerix.fossicker.commodity.service.CommodityPriceInfoService;
import com.zennerix.fossicker.commodity.service.HistoryBrowsingService;
import com.zennerix.fossicker.commodity.service.SecKillCommodityService;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceProxyService;
import com.zennerix.fossicker.commodity.service.externel.impl.TbCommodityServiceImpl;
import com.zennerix.fossicker.commodity.service.strategy.CommodityLabelService;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.vo.Message;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * 商品详情
 */
@Service
public class CommodityInfoServiceImpl implements CommodityInfoService {

    private static final Logger log = LoggerFactory.getLogger(CommodityInfoServiceImpl.class);

    @Autowired
    private CommodityInfoSourceProxyService commodityInfoSourceProxyService;

    /**
     * Both price beans are injected as lazy proxies, so the real beans are resolved on first
     * method call rather than at startup.
     */
    @Autowired
    @Lazy
    private CommodityPriceInfoService commodityPriceInfoService;

    @Autowired
    @Lazy
    private CommodityPriceCalculator commodityPriceCalculator;

    @Autowired
    private BlackCommodityService blackCommodityService;

    @Autowired
    private CommodityCollectService commodityCollectService;

    @Autowired
    private SecKillCommodityService secKillCommodityService;

    @Autowired
    private CommodityGoldService commodityGoldService;

    @Autowired
    private HistoryBrowsingService historyBrowsingService;

    @Autowired
    private CommodityLabelService commodityLabelService;

    @Autowired
    private BrowseFlowService browseFlowService;

    @Autowired
    private VipFacadeService vipFacadeService;

    @Autowired
    private AccountFacadeService accountFacadeService;

    @Autowired
    private TbCommodityServiceImpl tbCommodityService;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * app商品详情：收藏、提醒、金币、标签、图文详情都查，并记录浏览足迹
     */
    @Override
    public CommodityDetailDTO getCommodityDetail(CommodityDetailParam param) {
        CommodityDetailQueryParam queryParam = new CommodityDetailQueryParam();
        queryParam.setGoodsId(param.getGoodsId());
        queryParam.setUserId(param.getUserId());
        queryParam.setH5Flag(param.isH5Flag());
        queryParam.setJumpType(param.getJumpType());
        // A missing detail type becomes 0; only type 1 can trigger the vip zero-price branch.
        queryParam.setDetailType(Objects.isNull(param.getDetailType()) ? 0 : param.getDetailType());
        // The vip facade is asked only for a logged-in user; anonymous requests are non-vip.
        queryParam.setVipUser(Objects.nonNull(param.getUserId()) && vipFacadeService.isVip(param.getUserId()));
        // The app view switches on every optional part, including footprint saving; queryLocalOnly
        // and publicRequest are not set here.
        queryParam.setQueryNewbie(true);
        queryParam.setQueryCollect(true);
        queryParam.setQueryRemind(true);
        queryParam.setQueryBrowerAward(true);
        queryParam.setQueryDetail(true);
        queryParam.setSetLable(true);
        queryParam.setSaveHistory(true);
        queryParam.setQueryCouponInfo(true);
        return getCommodityDetail(queryParam);
    }

    @Override
    public CommodityDetailDTO getCommodityDetail(CommodityDetailQueryParam param) {
        // Non-success results build no detail, so callers get no detail for blacklisted, missing,
        // locally down or failed vip-zero commodities.
        return getCommodityDetailWithResultCode(param).getDetail();
    }

    @Override
    public CommodityDetailResult getCommodityDetailWithResultCode(CommodityDetailQueryParam param) {
        Long goodsId = param.getGoodsId();
        // The blacklist check runs before any source lookup, so blacklisted goods cost no detail
        // query.
        if (blackCommodityService.isBlackCommodity(goodsId)) {
            return CommodityDetailResult.builder().resultCode(CommodityDetailResultCode.IN_BLACK).build();
        }
        // queryLocalOnly is passed on as ifLocalDownThenReturnNull, and a null answer from the
        // source is reported as NOT_FOUND.
        CommodityInfoDTO info = commodityInfoSourceProxyService.getCommodityDetail(GetCommodityDetailParam.builder()
                .commodityId(goodsId).queryCouponInfo(param.isQueryCouponInfo())
                .ifLocalDownThenReturnNull(param.isQueryLocalOnly()).build());
        if (Objects.isNull(info)) {
            return CommodityDetailResult.builder().resultCode(CommodityDetailResultCode.NOT_FOUND).build();
        }
        if (Objects.equals(LocalCommodityStatusEnum.InValid.getStatus(), info.getStatus())) {
            return CommodityDetailResult.builder().resultCode(CommodityDetailResultCode.LOCAL_DOWN).build();
        }

        CommodityDetailDTO detail = new CommodityDetailDTO();
        detail.setGoodsId(goodsId);
        detail.setCommodityTitle(info.getCommodityTitle());
        detail.setImgUrlList(info.getImgUrlList());
        detail.setSalesNum(info.getSalesNum());
        detail.setShopName(info.getShopName());
        detail.setShopIcon(info.getShopIcon());
        detail.setShopUrl(info.getShopUrl());
        detail.setShopType(info.getShopType());
        detail.setCommodityScore(info.getCommodityScore());
        detail.setSellerScore(info.getSellerScore());
        detail.setLogisticsScore(info.getLogisticsScore());
        detail.setReservePrice(info.getReservePrice());
        // A missing coupon price becomes 0 so the sums below have a value to add.
        detail.setCouponPrice(Objects.isNull(info.getCouponPrice()) ? 0D : info.getCouponPrice());
        // Without a source discount price it is reserve price minus coupon in BigDecimal, e.g.
        // 59.9 − 10 = 49.9; a missing reserve price counts as 0.
        detail.setDiscountPrice(Objects.nonNull(info.getDiscountPrice()) ? info.getDiscountPrice()
                : BigDecimal.valueOf(Objects.isNull(info.getReservePrice()) ? 0D : info.getReservePrice())
                .subtract(BigDecimal.valueOf(detail.getCouponPrice())).doubleValue());
        detail.setPlatformCommissionPrice(info.getPlatformCommissionPrice());
        detail.setCouponUrl(info.getCouponUrl());
        detail.setMainPic(info.getMainPic());
        detail.setRecommendContent(info.getRecommendContent());
        detail.setSource(info.getSoruce());
        // Every detail that gets this far is valid.
        detail.setValidStatus(1);

        // Only an explicit TRUE marks a vip; null is non-vip.
        boolean vipUser = Boolean.TRUE.equals(param.getVipUser());
        CommodityExtendInfo price = commodityPriceCalculator.calc(goodsId, param.getUserId(), detail.getDiscountPrice(),
                info.getPlatformCommissionPrice(), vipUser, param.isQueryNewbie());
        detail.setNewbieRight(price.isNewbieRight());
        detail.setSpecialCommissionFlag(price.isSpecialCommissionFlag());
        // Newbie-right goods reuse the calculated commission as the normal commission; others get
        // a separate normal commission from the platform commission.
        detail.setNormalCommissionPrice(price.isNewbieRight() ? price.getCommissionPrice()
                : commodityPriceCalculator.normalCommission(goodsId, info.getPlatformCommissionPrice()));
        detail.setVipCommissionPrice(price.getVipCommissionPrice());
        detail.setCommissionPrice(price.getCommissionPrice());
        detail.setCommodityPrice(price.getCommodityPrice());
        detail.setVipZero(false);

        // vip 0元购：vip用户在0元购详情中，补贴不超过阈值时佣金为整个券后价
        if (Objects.equals(param.getDetailType(), 1) && vipUser && commodityPriceInfoService.isVipZeroCommodity(goodsId)) {
            // Failing the subsidy rule discards everything built so far and returns
            // VIP_ZERO_CHECK_FAILED without a detail.
            if (!commodityPriceInfoService.isRuleVipZeroPrice(info.getPlatformCommissionPrice(), detail.getDiscountPrice())) {
                return CommodityDetailResult.builder().resultCode(CommodityDetailResultCode.VIP_ZERO_CHECK_FAILED).build();
            }
            // On success the user pays nothing: commission and vip commission both equal the
            // discount price, e.g. 19.9, and commodity price becomes 0.
            detail.setVipZero(true);
            detail.setCommissionPrice(detail.getDiscountPrice());
            detail.setVipCommissionPrice(detail.getDiscountPrice());
            detail.setCommodityPrice(0D);
        }
        // Computed after the vip-zero override so it reflects the final commission, e.g.
        // commission 3.2 plus coupon 10 gives 13.2.
        detail.setFavourablePrice(BigDecimal.valueOf(detail.getCommissionPrice()).add(BigDecimal.valueOf(detail.getCouponPrice())).doubleValue());
        // Floored at zero, e.g. vip 4.5 and normal 3.0 give 1.5, while vip 2.0 and normal 3.0 give
        // 0.
        detail.setExtraCommissionPrice(BigDecimal.valueOf(detail.getVipCommissionPrice())
                .subtract(BigDecimal.valueOf(detail.getNormalCommissionPrice())).max(BigDecimal.ZERO).doubleValue());
        detail.setShareMoney(detail.getCommissionPrice());

        Long userId = param.getUserId();
        // Collect and remind lookups run even without a user id; collect status then comes back as
        // 0.
        if (param.isQueryCollect()) {
            detail.setCollectStatus(commodityCollectService.getCollectStatus(userId, goodsId));
        }
        if (param.isQueryRemind()) {
            detail.setRemindStatus(secKillCommodityService.getRemindCommodityStatus(userId, goodsId));
        }
        // Gold fields are filled only for a logged-in user, with status 1 only when the gold
        // service answers TRUE.
        if (param.isQueryBrowerAward() && Objects.nonNull(userId)) {
            detail.setGoldNum(commodityInfoProperties.getBrowseCommonGold());
            detail.setGoldStatus(Boolean.TRUE.equals(commodityGoldService.isAvailableGold(userId, goodsId)) ? 1 : 0);
        }
        if (param.isSetLable()) {
            // Newbie-right goods get an empty label list instead of the cached labels.
            detail.setLabelUrl(detail.getNewbieRight() ? new java.util.ArrayList<>() : commodityLabelService.labelTypeFromRedis(goodsId));
        }
        if (param.isQueryDetail()) {
            // Detail pictures already carried by the source are reused; otherwise a second source
            // call fetches them.
            detail.setCommodityDetailInfos(Objects.nonNull(info.getDetailInfo()) ? info.getDetailInfo()
                    : commodityInfoSourceProxyService.getCommodityDetailInfo(goodsId));
        }
        if (StringUtils.isNotBlank(commodityInfoProperties.getHeadImgList())) {
            // The config value is a JSON array of strings; the index is the goods id's absolute
            // value modulo the list size, so a given goods always gets the same head image, e.g.
            // id 1003 with 4 images picks index 3.
            List<String> heads = JSON.parseArray(commodityInfoProperties.getHeadImgList(), String.class);
            if (!heads.isEmpty()) {
                detail.setHeadImg(heads.get((int) (Math.abs(goodsId) % heads.size())));
            }
        }
        // The footprint is written last and only for a logged-in user, so failed lookups and
        // vip-zero failures leave no browsing history.
        if (param.isSaveHistory() && Objects.nonNull(userId)) {
            historyBrowsingService.insertFootprint(userId, goodsId);
        }
        return CommodityDetailResult.builder().resultCode(CommodityDetailResultCode.SUCCESS).detail(detail).build();
    }

    @Override
    public CommodityListItemResult getCommodityListItemBaseInfo(CommodityDetailQueryParam param) {
        // The list item runs the full detail path with the caller's flags, so its optional lookups
        // and footprint saving follow those flags too.
        CommodityDetailResult result = getCommodityDetailWithResultCode(param);
        if (!Objects.equals(result.getResultCode(), CommodityDetailResultCode.SUCCESS)) {
            // Any non-success code is passed through with no item.
            return CommodityListItemResult.builder().resultCode(result.getResultCode()).build();
        }
        CommodityDetailDTO detail = result.getDetail();
        // mainPic becomes the item's imgUrl, and sales become a long, staying null when absent.
        BaseCommodityListItem item = BaseCommodityListItem.builder()
                .goodsId(detail.getGoodsId())
                .commodityTitle(detail.getCommodityTitle())
                .commodityPrice(detail.getCommodityPrice())
                .reservePrice(detail.getReservePrice())
                .discountPrice(detail.getDiscountPrice())
                .imgUrl(detail.getMainPic())
                .shopType(detail.getShopType())
                .couponPrice(detail.getCouponPrice())
                .commissionPrice(detail.getCommissionPrice())
                .shopName(detail.getShopName())
                .monthSales(Objects.isNull(detail.getSalesNum()) ? null : detail.getSalesNum().longValue())
                .newbieRight(detail.getNewbieRight())
                .vipCommissionPrice(detail.getVipCommissionPrice())
                .specialCommissionFlag(detail.isSpecialCommissionFlag())
                .source(detail.getSource())
                .build();
        return CommodityListItemResult.builder().resultCode(CommodityDetailResultCode.SUCCESS).listItem(item).build();
    }

    @Override
    public Boolean getRewardByBrowse(BrowseCommodityParam param) {
        return commodityGoldService.getRewardByBrowse(param);
    }

    /**
     * H5分享页浏览：分享者得"分享商品被浏览"金币，每个浏览者每天每个商品一次
     */
    @Override
    public Boolean getRewardByBrowseForH5(H5BrowseCommodityParam param) {
        // Both user ids are required, and a browse record for this viewer and goods found today
        // blocks the reward.
        if (Objects.isNull(param.getShareUserId()) || Objects.isNull(param.getBrowseUserId())
                || browseFlowService.isBrowseCommodityByToday(param.getBrowseUserId(), param.getGoodsId())) {
            return false;
        }
        // Coins go to the sharing user, not the viewer, typed as a shared-commodity browse and
        // amounting to the configured browse gold.
        Message message = accountFacadeService.goldRebate(GoldRebateParam.builder()
                .userGoldFlowType(UserGoldFlowTypeEnum.SHARE_BROWSER_COMMODITY)
                .userId(param.getShareUserId())
                .amount(BigDecimal.valueOf(commodityInfoProperties.getBrowseCommonGold()))
                .relationId(param.getGoodsId())
                .build());
        if (Objects.isNull(message) || !message.isSuccess()) {
            // A failed payout writes no flow record, so a later view that day can still pay.
            return false;
        }
        // The record stores the viewer as user and the sharer as share user, giving the daily
        // check above a row for this viewer and goods.
        return browseFlowService.addBrowseShareCommodityRecord(param.getBrowseUserId(), param.getShareUserId(), param.getGoodsId());
    }

    @Override
    public List<CommodityDetailInfoDTO> getCommodityDetailPic(Long goodsId) {
        return commodityInfoSourceProxyService.getCommodityDetailInfo(goodsId);
    }

    /**
     * 淘口令：text 为弹框文案，url 为口令打开的链接
     */
    @Override
    public String createTaoWord(String title, String text, String url) {
        // A blank text falls back to the title; the first and last arguments to createTpwd are
        // passed as null.
        return tbCommodityService.createTpwd(null, StringUtils.defaultIfBlank(text, title), url, null);
    }

    /**
     * H5分享页商品详情，带淘口令
     */
    @Override
    public H5CommodityDetailDTO getH5CommodityDetailDTO(Long goodsId, Long userId, String source) {
        CommodityDetailQueryParam queryParam = new CommodityDetailQueryParam();
        queryParam.setGoodsId(goodsId);
        queryParam.setUserId(userId);
        queryParam.setH5Flag(true);
        // Marked as a public, non-vip request; only detail pictures and coupon data are switched
        // on here.
        queryParam.setPublicRequest(true);
        queryParam.setVipUser(false);
        queryParam.setQueryDetail(true);
        queryParam.setQueryCouponInfo(true);
        CommodityDetailDTO detail = getCommodityDetail(queryParam);
        // A null detail covers every non-success result code.
        if (Objects.isNull(detail)) {
            return null;
        }
        H5CommodityDetailDTO h5 = new H5CommodityDetailDTO();
        // Spring copies each property readable on the detail and writable on the H5 object under a
        // matching name.
        org.springframework.beans.BeanUtils.copyProperties(detail, h5);
        if (StringUtils.isNotBlank(detail.getCouponUrl())) {
            // A non-blank source is appended as relationId, with & when the URL already has a
            // query and ? otherwise, e.g. …?id=7 with source 55 becomes …?id=7&relationId=55.
            String url = StringUtils.isBlank(source) ? detail.getCouponUrl() : detail.getCouponUrl()
                    + (detail.getCouponUrl().contains("?") ? "&" : "?") + "relationId=" + source;
            // The title serves as both title and text; with no coupon URL no tao word is made.
            h5.setTaoWord(createTaoWord(detail.getCommodityTitle(), detail.getCommodityTitle(), url));
        }
        return h5;
    }

    /**
     * 广告落地页商品详情：变现猫id 对应的推广位记录在 commodity:advert:bxmIdMap
     */
    @Override
    public H5CommodityDetailDTO getH5CommodityDetailDTOForAdvert(Long goodsId, String source) {
        // A blank source skips the Redis hash lookup; the mapped value becomes the relationId, and
        // no user is passed.
        String relationId = StringUtils.isBlank(source) ? null
                : redisHashMapAdapter.get(CommodityRedisKeyConstants.COMMODITY_ADVERT_PID_BXMID_MAP, source, String.class);
        return getH5CommodityDetailDTO(goodsId, null, relationId);
    }
}
