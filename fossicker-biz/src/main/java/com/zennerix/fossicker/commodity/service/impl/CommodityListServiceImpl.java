/*
 * Builds commodity list responses by turning each request into a typed list parameter and handing
 * it to a strategy bean chosen by that parameter's runtime class. setStrategies registers the
 * strategies at startup, and the private list method looks one up for each call. Label, position
 * and category requests all end in goodsListSearchForSubCid, and pool requests go through
 * poolCommodityList. extendGoodsList can cache a whole pool in Redis and then cuts a page from it
 * in memory. getGuessLike skips the strategies and uses the external guess-like service instead.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.common.enums.CommodityCidWithPositionEnum;
import com.zennerix.fossicker.commodity.config.CommodityListProperties;
import com.zennerix.fossicker.commodity.model.constant.CommodityPoolId;
import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;
import com.zennerix.fossicker.commodity.model.param.CategoryCommodityListParam;
import com.zennerix.fossicker.commodity.model.param.CommodityListParam;
import com.zennerix.fossicker.commodity.model.param.ExtendGoodsListParam;
import com.zennerix.fossicker.commodity.model.param.GoodsListByPositionParam;
import com.zennerix.fossicker.commodity.model.param.GoodsListRequestParam;
import com.zennerix.fossicker.commodity.model.param.GoodsSearchParam;
import com.zennerix.fossicker.commodity.model.param.GuessCommodityQueryParam;
import com.zennerix.fossicker.commodity.model.param.PoolCommodityListParam;
import com.zennerix.fossicker.commodity.model.param.RecommendCommodityParam;
import com.zennerix.fossicker.commodity.model.vo.BaseCommodityListItem;
import com.zennerix.fossicker.commodity.model.vo.CategoryCommodityListItem;
import com.zennerix.fossicker.commodity.model.vo.PoolCommodityListItem;
import com.zennerix.fossicker.commodity.service.CommodityListService;
import com.zennerix.fossicker.commodity.service.externel.WyCommodityService;
import com.zennerix.fossicker.commodity.service.strategy.impl.CommodityQueryByWyImpl;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 各类商品列表，按参数类型交给对应的列表策略
 */
@Service
public class CommodityListServiceImpl implements CommodityListService {

    /**
     * 不分页取整个商品池时的条数上限
     */
    private static final int WHOLE_POOL = 1000;

    /**
     * Maps a parameter class to the strategy that serves it. setStrategies fills it once and list
     * reads it. The lookup matches the exact class, so a subclass of a registered parameter type
     * finds no strategy.
     */
    private final Map<Class<?>, com.zennerix.fossicker.commodity.service.commodity.list.CommodityListService<?, ?>> strategies = new HashMap<>();

    @Autowired
    private VipFacadeService vipFacadeService;

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    @Autowired
    private CommodityListProperties commodityListProperties;

    @Autowired
    private WyCommodityService wyCommodityService;

    @Autowired
    private CommodityQueryByWyImpl commodityQueryByWyImpl;

    /**
     * Spring passes every strategy bean in this list, and each one is stored under the class its
     * support() returns. If two strategies return the same class, the later one in the list
     * replaces the earlier one.
     */
    @Autowired
    public void setStrategies(List<com.zennerix.fossicker.commodity.service.commodity.list.CommodityListService<?, ?>> list) {
        list.forEach(strategy -> strategies.put(strategy.support(), strategy));
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseCommodityListItem, P extends CommodityListParam> List<T> list(P param) {
        // This cast is unchecked. The element type T the caller expects must match what the
        // registered strategy returns for this parameter class.
        com.zennerix.fossicker.commodity.service.commodity.list.CommodityListService<T, P> strategy =
                (com.zennerix.fossicker.commodity.service.commodity.list.CommodityListService<T, P>) strategies.get(param.getClass());
        // A parameter type with no registered strategy gives an empty mutable list, never null.
        return Objects.isNull(strategy) ? new ArrayList<>() : strategy.commodityList(param);
    }

    /**
     * ZERO 新人0元购；WELLCHOSE / LIKE 精选商品池；其他按类目
     */
    @Override
    public List<CategoryCommodityListItem> goodsListByLabel(GoodsListRequestParam pageInfo) {
        if ("ZERO".equals(pageInfo.getType())) {
            // The ZERO branch ignores the request's pageOn and pageSize and returns the whole
            // novice pool.
            return noviceZeroCommodityList(pageInfo.getUserId());
        }
        if ("WELLCHOSE".equals(pageInfo.getType()) || "LIKE".equals(pageInfo.getType())) {
            PoolCommodityListParam param = new PoolCommodityListParam();
            param.setPoolId(CommodityPoolId.TOP);
            param.setUserId(pageInfo.getUserId());
            param.setPageOn(pageInfo.getPageOn());
            // A page size of zero or less falls back to 10. pageOn is passed through unchanged.
            param.setPageSize(pageInfo.getPageSize() > 0 ? pageInfo.getPageSize() : 10);
            param.setQueryGoldInfo(true);
            param.setQueryLabel(true);
            // Pool items are copied into category items so that every branch returns the same
            // element type.
            return toCategoryItems(list(param));
        }
        return categoryCommodityList(pageInfo);
    }

    @Override
    public List<CategoryCommodityListItem> goodsListSearchForSubCid(GoodsSearchParam requestWarper) {
        CategoryCommodityListParam param = new CategoryCommodityListParam();
        param.setUserId(requestWarper.getUserId());
        param.setPriceLowerLimit(requestWarper.getPriceLowerLimit());
        param.setPriceUpperLimit(requestWarper.getPriceUpperLimit());
        param.setSortType(requestWarper.getSortType());
        param.setCids(requestWarper.getCids());
        param.setSubcid(requestWarper.getSubcid());
        param.setPageSize(requestWarper.getPageSize());
        param.setPageOn(requestWarper.getPageOn());
        param.setQueryGoldInfo(true);
        param.setQueryLabel(true);
        // Paging and price values go to the strategy unchecked. The size and page defaults are
        // applied only by callers such as categoryCommodityList.
        return list(param);
    }

    @Override
    public List<CategoryCommodityListItem> noviceZeroCommodityList(Long userId) {
        PoolCommodityListParam param = new PoolCommodityListParam();
        param.setPoolId(CommodityPoolId.NOVICE);
        param.setUserId(userId);
        // WHOLE_POOL is used as a single page size, so up to 1000 novice items come back at once.
        param.setPageSize(WHOLE_POOL);
        param.setQueryGoldInfo(true);
        return toCategoryItems(list(param));
    }

    /**
     * 可扩展商品池：按是否vip缓存整池列表(commodity.list.cache-switch)，再分页
     */
    @Override
    public List<PoolCommodityListItem> extendGoodsList(ExtendGoodsListParam p) {
        // A null userId counts as non-VIP, and the VIP service is not called.
        boolean vip = Objects.nonNull(p.getUserId()) && vipFacadeService.isVip(p.getUserId());
        // The key varies only by pool id and VIP flag, so all users with the same VIP status share
        // one cached list.
        KeyGenerator key = CommodityRedisKeyConstants.COMMODITY_GOODS_LIST_EXTEND.copy().appendKey(p.getPoolId()).appendKey(vip ? "isVip" : "noVip");
        List<PoolCommodityListItem> all = null;
        // The switch must be exactly TRUE; a null setting counts as off.
        if (Boolean.TRUE.equals(commodityListProperties.getCacheSwitch())) {
            String cache = redisStringAdapter.get(key, String.class);
            if (StringUtils.isNotBlank(cache)) {
                all = JSON.parseArray(cache, PoolCommodityListItem.class);
            }
        }
        // A blank cache, a switched-off cache or a failed lookup all rebuild the full list. When
        // the switch is on, the rebuilt list is written back with the configured TTL in seconds.
        // An empty list is stored as "[]", which is not blank, so it is read back and reused.
        if (Objects.isNull(all)) {
            all = poolCommodityList(p.getPoolId(), p.getUserId(), vip);
            if (Boolean.TRUE.equals(commodityListProperties.getCacheSwitch())) {
                redisStringAdapter.set(key, JSON.toJSONString(all), commodityListProperties.getPoolCommodityListCacheTimeSecond());
            }
        }
        // Example: pageOn 3, pageSize 10, 25 items gives from=20 and to=25, so 5 items. pageOn 0
        // gives a negative offset, which is clamped to 0. A page past the end gives from=size and
        // an empty result.
        int from = Math.min(all.size(), Math.max(0, (p.getPageOn() - 1) * p.getPageSize()));
        // The slice is copied so the result is not a view backed by the full list.
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + p.getPageSize())));
    }

    @Override
    public List<CategoryCommodityListItem> categoryCommodityList(GoodsListRequestParam param) {
        GoodsSearchParam search = new GoodsSearchParam();
        search.setUserId(param.getUserId());
        search.setCids(param.getCid());
        search.setSubcid(param.getSubcid());
        search.setPageSize(param.getPageSize() > 0 ? param.getPageSize() : 10);
        // Missing or non-positive values default to page 1 and size 10.
        search.setPageOn(param.getPageOn() > 0 ? param.getPageOn() : 1);
        return goodsListSearchForSubCid(search);
    }

    @Override
    public List<CategoryCommodityListItem> categoryCommodityListByPosition(GoodsListByPositionParam param) {
        // Takes the first enum constant whose position equals the requested one. An unknown
        // position returns an empty list.
        CommodityCidWithPositionEnum position = Arrays.stream(CommodityCidWithPositionEnum.values())
                .filter(e -> Objects.equals(e.getPosition(), param.getPosition())).findFirst().orElse(null);
        if (Objects.isNull(position)) {
            return new ArrayList<>();
        }
        GoodsListRequestParam request = new GoodsListRequestParam();
        request.setUserId(param.getUserId());
        request.setCid(position.getCid());
        // Paging values are passed through raw; categoryCommodityList applies the defaults.
        request.setPageSize(param.getPageSize());
        request.setPageOn(param.getPageOn());
        return categoryCommodityList(request);
    }

    @Override
    public List<PoolCommodityListItem> poolCommodityList(Long poolId, Long userId, boolean isVip) {
        PoolCommodityListParam param = new PoolCommodityListParam();
        param.setPoolId(poolId);
        param.setUserId(userId);
        param.setVip(isVip);
        param.setPageSize(WHOLE_POOL);
        // A request with no user is marked public. The VIP flag comes from the caller and is not
        // looked up here.
        param.setPublicRequest(Objects.isNull(userId));
        param.setQueryLabel(true);
        return list(param);
    }

    @Override
    public List<BaseCommodityListItem> getRecommendCommodity(Long commodityId, Long userId) {
        RecommendCommodityParam param = new RecommendCommodityParam();
        param.setCommodityId(commodityId);
        param.setUserId(userId);
        param.setQueryGoldInfo(true);
        return list(param);
    }

    @Override
    public PageWarper<CommoditySearchDTO> getGuessLike(GuessCommodityQueryParam param) {
        // Raw guess-like results are converted with the user's id. The page number and size are
        // copied from the request, not worked out from the list.
        List<CommoditySearchDTO> list = commodityQueryByWyImpl.toSearchResult(wyCommodityService.guessLike(param), param.getUserId());
        PageWarper<CommoditySearchDTO> page = new PageWarper<>(list);
        page.setPageNum(param.getPageNum());
        page.setPageSize(param.getPageSize());
        return page;
    }

    /**
     * BeanUtils.copyProperties copies only properties whose names and types match. Any other
     * property of the category item keeps its default.
     */
    private List<CategoryCommodityListItem> toCategoryItems(List<? extends BaseCommodityListItem> items) {
        return items.stream().map(item -> {
            CategoryCommodityListItem categoryItem = new CategoryCommodityListItem();
            BeanUtils.copyProperties(item, categoryItem);
            return categoryItem;
        }).collect(Collectors.toList());
    }
}
