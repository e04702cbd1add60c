/*
 * Builds the VIP zero-price (0元购) lists, the zero-price purchase ticker and the VIP pool list.
 * zeroDetails walks the VIP_ZERO pool and fetches a commodity detail per goods id, keeping those
 * flagged vipZero. The two zero-price list methods only map those details to different view
 * shapes. The ticker is served from a JSON string in Redis; when that is blank it is rebuilt from
 * zero-price titles and virtual users and written back with an expiry. choicenessList checks VIP
 * status once, maps the pool list and formats monthly sales with monthSalesStr.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.config.VipZeroCommodityProperties;
import com.zennerix.fossicker.commodity.domain.CommodityInfoMapper;
import com.zennerix.fossicker.commodity.model.constant.CommodityPoolId;
import com.zennerix.fossicker.commodity.model.constant.CommodityRedisKey;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import com.zennerix.fossicker.commodity.model.param.ChoicenessListParam;
import com.zennerix.fossicker.commodity.model.param.CommodityDetailQueryParam;
import com.zennerix.fossicker.commodity.model.param.UserIdParam;
import com.zennerix.fossicker.commodity.model.vo.PoolCommodityListItem;
import com.zennerix.fossicker.commodity.model.vo.VipChoicenessCommodityListVO;
import com.zennerix.fossicker.commodity.model.vo.VipZeroCommodityBriefListVO;
import com.zennerix.fossicker.commodity.model.vo.VipZeroCommodityListVO;
import com.zennerix.fossicker.commodity.model.vo.VipZeroPurchaseInfo;
import com.zennerix.fossicker.commodity.service.CommodityInfoService;
import com.zennerix.fossicker.commodity.service.CommodityListService;
import com.zennerix.fossicker.commodity.service.VipCommodityService;
import com.zennerix.fossicker.user.facade.VirtualUserFacadeService;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.fossicker.user.model.entity.VirtualUserBean;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 会员0元购与会员精选商品
 */
@Service
public class VipCommodityServiceImpl implements VipCommodityService {

    @Autowired
    private CommodityInfoMapper commodityInfoMapper;

    @Autowired
    private CommodityInfoService commodityInfoService;

    @Autowired
    private CommodityListService commodityListService;

    @Autowired
    private VipFacadeService vipFacadeService;

    @Autowired
    private VipZeroCommodityProperties vipZeroCommodityProperties;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Autowired
    private VirtualUserFacadeService virtualUserFacadeService;

    /**
     * 0元购商品池中的商品按vip用户的0元购详情计算；simple 时只取前 brief-num 个
     */
    private List<CommodityDetailDTO> zeroDetails(UserIdParam param, boolean simple) {
        List<CommodityDetailDTO> details = new ArrayList<>();
        // Each pool code costs one getCommodityDetail call, so with simple false the whole pool is
        // fetched.
        for (String code : commodityInfoMapper.getPoolInfo(CommodityPoolId.VIP_ZERO)) {
            // The limit counts only accepted details, so skipped or non-zero-price codes do not
            // use it up; a brief-num of 0 makes the simple list empty.
            if (simple && details.size() >= vipZeroCommodityProperties.getBriefNum()) {
                break;
            }
            // Codes that are not all digits are skipped before parsing as goods ids.
            if (!NumberUtils.isDigits(code)) {
                continue;
            }
            CommodityDetailQueryParam queryParam = new CommodityDetailQueryParam();
            queryParam.setGoodsId(Long.valueOf(code));
            queryParam.setUserId(param.getUserId());
            queryParam.setVipUser(true);
            queryParam.setDetailType(1);
            // A request without a user id is marked public, while the detail is always requested
            // as a VIP user with detail type 1.
            queryParam.setPublicRequest(Objects.isNull(param.getUserId()));
            CommodityDetailDTO detail = commodityInfoService.getCommodityDetail(queryParam);
            // A null detail, or a vipZero flag that is not TRUE (null included), leaves the item
            // out.
            if (Objects.nonNull(detail) && Boolean.TRUE.equals(detail.getVipZero())) {
                details.add(detail);
            }
        }
        return details;
    }

    @Override
    public List<VipZeroCommodityBriefListVO> zeroBriefList(UserIdParam param, boolean simple) {
        return zeroDetails(param, simple).stream().map(d -> VipZeroCommodityBriefListVO.builder()
                .goodsId(d.getGoodsId())
                .commodityTitle(d.getCommodityTitle())
                .commodityPrice(d.getCommodityPrice())
                .reservePrice(d.getReservePrice())
                .imgUrl(d.getMainPic())
                .build()).collect(Collectors.toList());
    }

    @Override
    public List<VipZeroCommodityListVO> zeroList(UserIdParam param, boolean simple) {
        // Same details as zeroBriefList, plus shop type, shop name and monthly sales; a null sales
        // number stays null.
        return zeroDetails(param, simple).stream().map(d -> VipZeroCommodityListVO.builder()
                .goodsId(d.getGoodsId())
                .commodityTitle(d.getCommodityTitle())
                .commodityPrice(d.getCommodityPrice())
                .reservePrice(d.getReservePrice())
                .imgUrl(d.getMainPic())
                .shopType(d.getShopType())
                .monthSales(Objects.isNull(d.getSalesNum()) ? null : d.getSalesNum().longValue())
                .shopName(d.getShopName())
                .build()).collect(Collectors.toList());
    }

    /**
     * 0元购跑马灯：缓存(commodity:cache:vipZeroCommodityPurchaseInfos)中的购买信息，最多 purchase-infos-num 条；
     * 缓存没有时由虚拟用户和0元购商品生成，缓存 purchase-cache-expire-second 秒
     */
    @Override
    public List<VipZeroPurchaseInfo> vipZeroPurchaseInfos() {
        String cache = redisStringAdapter.get(CommodityRedisKey.VIP_ZERO_COMMODITY_PURCHASE_INFOS, String.class);
        if (StringUtils.isBlank(cache)) {
            return buildPurchaseInfos();
        }
        // A cached list is cut to purchase-infos-num items on every read, since the setting is
        // read per call, not when the list was cached.
        return JSON.parseArray(cache, VipZeroPurchaseInfo.class).stream()
                .limit(vipZeroCommodityProperties.getPurchaseInfosNum()).collect(Collectors.toList());
    }

    private List<VipZeroPurchaseInfo> buildPurchaseInfos() {
        // Titles come from the whole pool, requested with an empty UserIdParam.
        List<String> titles = zeroDetails(new UserIdParam(), false).stream()
                .map(CommodityDetailDTO::getCommodityTitle).collect(Collectors.toList());
        List<VipZeroPurchaseInfo> infos = new ArrayList<>();
        // With no titles nothing is cached, so each call rebuilds until the pool yields zero-price
        // items.
        if (titles.isEmpty()) {
            return infos;
        }
        List<VirtualUserBean> users = virtualUserFacadeService.listVirtualUser(vipZeroCommodityProperties.getPurchaseInfosNum());
        // One line per virtual user returned, titles cycled by index: 5 users and 2 titles use
        // titles 0, 1, 0, 1, 0. Each line reads 恭喜{nickname}0元购得{title}.
        for (int i = 0; i < users.size(); i++) {
            infos.add(VipZeroPurchaseInfo.builder()
                    .headImg(users.get(i).getHeadImg())
                    .content("恭喜" + users.get(i).getNickname() + "0元购得" + titles.get(i % titles.size()))
                    .build());
        }
        // Stored as a JSON array so vipZeroPurchaseInfos can parse it back with fastjson.
        redisStringAdapter.set(CommodityRedisKey.VIP_ZERO_COMMODITY_PURCHASE_INFOS, JSON.toJSONString(infos),
                vipZeroCommodityProperties.getPurchaseCacheExpireSecond());
        return infos;
    }

    @Override
    public List<VipChoicenessCommodityListVO> choicenessList(ChoicenessListParam param) {
        // VIP status is looked up only for a present user id; anonymous requests count as non-VIP.
        boolean vip = Objects.nonNull(param.getUserId()) && vipFacadeService.isVip(param.getUserId());
        List<PoolCommodityListItem> items = commodityListService.poolCommodityList(param.getPoolId(), param.getUserId(), vip);
        return items.stream().map(i -> VipChoicenessCommodityListVO.builder()
                .goodsId(i.getGoodsId())
                .commodityTitle(i.getCommodityTitle())
                .commodityPrice(i.getCommodityPrice())
                .reservePrice(i.getReservePrice())
                .discountPrice(i.getDiscountPrice())
                .couponPrice(i.getCouponPrice())
                .imgUrl(i.getImgUrl())
                .shopType(i.getShopType())
                .commissionPrice(i.getCommissionPrice())
                .vipCommissionPrice(i.getVipCommissionPrice())
                .monthSales(i.getMonthSales())
                .monthSalesStr(monthSalesStr(i.getMonthSales()))
                .shopName(i.getShopName())
                .goldStatus(i.getGoldStatus())
                .goldNum(i.getGoldNum())
                .source(i.getSource())
                .build()).collect(Collectors.toList());
    }

    /**
     * 月销量文字：一万以上显示为 x.x万
     */
    static String monthSalesStr(Long monthSales) {
        // Examples: null gives "0", 9999 gives "9999", 12345 gives "1.2万" because one decimal is
        // kept with rounding down, and 20000 gives "2万" after trailing zeros are stripped.
        if (Objects.isNull(monthSales)) {
            return "0";
        }
        if (monthSales < 10000) {
            return String.valueOf(monthSales);
        }
        // toPlainString is needed because stripTrailingZeros turns 10.0 into 1E+1; with it 100000
        // prints as "10万".
        return BigDecimal.valueOf(monthSales).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
    }
}
