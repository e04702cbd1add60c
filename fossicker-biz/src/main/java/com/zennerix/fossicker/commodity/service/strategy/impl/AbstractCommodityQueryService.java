/*
 * Shared base for keyword and clipboard search over a third-party source: a subclass implements
 * only search, and the two public query methods turn its SearchResult into a page or a single
 * item. convert derives each item's discount price, coupon and platform commission from raw
 * strings. It then passes them to CommodityPriceCalculator for the user-facing prices, adds
 * browse-gold data for signed-in users, and lets BlackCommodityService filter the list.
 * toSearchResult exposes the same conversion for callers that already hold third-party items.
 */
package com.zennerix.fossicker.commodity.service.strategy.impl;

import com.zennerix.fossicker.commodity.common.constants.SearchType;
import com.zennerix.fossicker.commodity.model.dto.CommodityExtendInfo;
import com.zennerix.fossicker.commodity.model.dto.CommodityGoldInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityPageInfo;
import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;
import com.zennerix.fossicker.commodity.model.dto.WySearchCommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.param.ClipboardQueryParam;
import com.zennerix.fossicker.commodity.model.param.CommoditySearchParam;
import com.zennerix.fossicker.commodity.service.BlackCommodityService;
import com.zennerix.fossicker.commodity.service.CommodityGoldService;
import com.zennerix.fossicker.commodity.service.impl.CommodityPriceCalculator;
import com.zennerix.fossicker.commodity.service.strategy.CommodityQueryService;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 关键字搜索 / 粘贴板查询的公共部分：三方商品转为搜索结果，按平台规则计算佣金和到手价，去掉黑名单商品
 */
public abstract class AbstractCommodityQueryService implements CommodityQueryService {

    /**
     * Captures the amount between 减 and 元, integer or decimal; only the first match is used.
     */
    private static final Pattern COUPON_PATTERN = Pattern.compile("减(\\d+(\\.\\d+)?)元");

    @Autowired
    protected CommodityPriceCalculator commodityPriceCalculator;

    @Autowired
    protected BlackCommodityService blackCommodityService;

    @Autowired
    protected CommodityGoldService commodityGoldService;

    @Autowired
    protected VipFacadeService vipFacadeService;

    /**
     * 三方搜索，失败时返回null
     */
    protected abstract SearchResult search(CommoditySearchParam param);

    @Override
    public CommodityPageInfo<CommoditySearchDTO> queryCommodityByName(CommoditySearchParam param) {
        // Page number and size are echoed even on failure; a null result yields an empty list with
        // no search type, message or next-page flag set.
        CommodityPageInfo<CommoditySearchDTO> page = new CommodityPageInfo<>();
        page.setPageNum(param.getPageNum());
        page.setPageSize(param.getPageSize());
        SearchResult result = search(param);
        if (Objects.isNull(result)) {
            page.setList(new ArrayList<>());
            return page;
        }
        page.setSearchType(result.searchType);
        page.setMsg(result.msg);
        List<CommoditySearchDTO> list = convert(result.items, param.getUserId(), result.searchType, result.msg);
        page.setList(list);
        page.setSize(list.size());
        // The raw source count, before blacklist filtering, is compared with the page size:
        // pageSize 20 with 20 items returned and 2 rejected gives 18 items and hasNextPage true.
        page.setHasNextPage(result.items.size() >= param.getPageSize());
        return page;
    }

    @Override
    public CommoditySearchDTO getClipboardCommodity(ClipboardQueryParam clipboardQueryParam) {
        CommoditySearchParam param = new CommoditySearchParam();
        param.setUserId(clipboardQueryParam.getUserId());
        param.setCommodityName(clipboardQueryParam.getCommodityName());
        // The source is asked for a single item, and the first item left after conversion is
        // returned.
        param.setPageSize(1);
        SearchResult result = search(param);
        if (Objects.isNull(result)) {
            return null;
        }
        List<CommoditySearchDTO> list = convert(result.items, param.getUserId(), result.searchType, result.msg);
        if (list.isEmpty()) {
            // When nothing matched or everything was rejected, a marker item with
            // SEARCH_WITHOUT_RES and the source message is returned; only a failed search gives
            // null.
            return CommoditySearchDTO.builder().searchType(SearchType.SEARCH_WITHOUT_RES).remark(result.msg).build();
        }
        return list.get(0);
    }

    /**
     * 三方商品转为当前用户看到的搜索结果
     */
    public List<CommoditySearchDTO> toSearchResult(List<WySearchCommodityInfoDTO> items, Long userId) {
        return convert(items, userId, SearchType.KEY_WORDS, null);
    }

    @SuppressWarnings("unchecked")
    private List<CommoditySearchDTO> convert(List<WySearchCommodityInfoDTO> items, Long userId, String searchType, String msg) {
        // VIP status is looked up once per call, and only for a known user.
        boolean vip = Objects.nonNull(userId) && vipFacadeService.isVip(userId);
        List<CommoditySearchDTO> list = items.stream().map(item -> {
            // The item id is used when present; otherwise numIid is parsed, becoming 0 when it is
            // not a number.
            Long goodsId = Objects.nonNull(item.getItemId()) ? item.getItemId() : NumberUtils.toLong(item.getNumIid());
            BigDecimal finalPrice = BigDecimal.valueOf(NumberUtils.toDouble(item.getZkFinalPrice(), 0D));
            BigDecimal coupon = BigDecimal.valueOf(couponPrice(item.getCouponInfo()));
            BigDecimal discount = finalPrice.subtract(coupon).max(BigDecimal.ZERO);
            // Example: zkFinalPrice "59.9", couponInfo "满50元减10元", commissionRate "20" give
            // discount 49.9 and platform commission 49.9 × 20 / 100 = 9.98, rounded down to two
            // decimals. A coupon above the price floors the discount at 0.
            BigDecimal platform = discount.multiply(BigDecimal.valueOf(NumberUtils.toDouble(item.getCommissionRate(), 0D)))
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
            CommodityExtendInfo price = commodityPriceCalculator.calc(goodsId, userId, discount.doubleValue(), platform.doubleValue(), vip, true);
            // An unparsable reserve price falls back to the final price, shopType is 1 only for
            // userType 1, and the shop name falls back to the seller nick.
            CommoditySearchDTO dto = CommoditySearchDTO.builder()
                    .goodsId(goodsId)
                    .commodityTitle(item.getTitle())
                    .reservePrice(NumberUtils.toDouble(item.getReservePrice(), finalPrice.doubleValue()))
                    .discountPrice(discount.doubleValue())
                    .couponPrice(coupon.doubleValue())
                    .commissionPrice(price.getCommissionPrice())
                    .vipCommissionPrice(price.getVipCommissionPrice())
                    .specialCommissionFlag(price.isSpecialCommissionFlag())
                    .commodityPrice(price.getCommodityPrice())
                    .newbieRight(price.isNewbieRight())
                    .imgUrl(item.getPictUrl())
                    .shopType(Objects.equals(item.getUserType(), 1) ? 1 : 0)
                    .shopName(StringUtils.defaultIfBlank(item.getShopTitle(), item.getNick()))
                    .monthSales(item.getVolume())
                    .searchType(searchType)
                    .remark(msg)
                    .sourceType(2)
                    .build();
            // Browse-gold fields are filled only for a signed-in user, with one lookup per item.
            if (Objects.nonNull(userId)) {
                CommodityGoldInfoDTO gold = commodityGoldService.getGoldInfoByCommodityId(goodsId, userId);
                dto.setGoldNum(gold.getBrowseGold());
                dto.setGoldStatus(gold.getDrawFlag());
            }
            return dto;
        }).collect(Collectors.toList());
        // The blacklist service drops rejected goods, and its result is cast back to the search
        // DTO list.
        return (List<CommoditySearchDTO>) blackCommodityService.rejectCommodity(list);
    }

    static double couponPrice(String couponInfo) {
        // Null or unmatched coupon text counts as a coupon of 0.
        if (Objects.isNull(couponInfo)) {
            return 0D;
        }
        Matcher matcher = COUPON_PATTERN.matcher(couponInfo);
        return matcher.find() ? Double.parseDouble(matcher.group(1)) : 0D;
    }

    /**
     * 三方搜索结果
     */
    protected static class SearchResult {
        final String searchType;
        final String msg;
        final List<WySearchCommodityInfoDTO> items;

        SearchResult(String searchType, String msg, List<WySearchCommodityInfoDTO> items) {
            this.searchType = searchType;
            this.msg = msg;
            // A null item list becomes an empty list, so callers can size and stream it without
            // null checks.
            this.items = Objects.isNull(items) ? new ArrayList<>() : items;
        }
    }
}
