/*
 * Manages a user's favourite commodities: reads a single favourite status, switches it on or off,
 * and lists the user's favourites with current commodity data. Status reads and writes go through
 * the favourite mapper keyed by user id and goods id, and the list view calls the commodity info
 * source once per saved id to decide whether each favourite is still valid.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.common.enums.LocalCommodityStatusEnum;
import com.zennerix.fossicker.commodity.domain.CommodityFavoriteMapper;
import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.param.CollectCommodityParam;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;
import com.zennerix.fossicker.commodity.model.vo.CommodityCollectionVO;
import com.zennerix.fossicker.commodity.model.vo.CommodityFavorite;
import com.zennerix.fossicker.commodity.service.CommodityCollectService;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceProxyService;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 商品收藏
 */
@Service
public class CommodityCollectServiceImpl implements CommodityCollectService {

    private static final Logger log = LoggerFactory.getLogger(CommodityCollectServiceImpl.class);

    @Autowired
    private CommodityFavoriteMapper commodityFavoriteMapper;

    @Autowired
    private CommodityInfoSourceProxyService commodityInfoSourceProxyService;

    /**
     * @return 收藏状态,0:未收藏,1:已收藏
     */
    @Override
    public Integer getCollectStatus(Long userId, Long goodsId) {
        // A missing user or goods id short-circuits to not favourited without querying.
        if (Objects.isNull(userId) || Objects.isNull(goodsId)) {
            return 0;
        }
        CommodityFavorite favorite = new CommodityFavorite();
        favorite.setUserId(userId);
        // The favourite record keeps goods ids as strings, so the Long is converted before the
        // lookup.
        favorite.setGoodsId(String.valueOf(goodsId));
        Integer status = commodityFavoriteMapper.getCollectStatus(favorite);
        // No matching row yields null from the mapper, which is reported as 0.
        return Objects.isNull(status) ? 0 : status;
    }

    /**
     * 收藏或取消收藏
     * @return 影响的记录数
     */
    @Override
    public Integer changeCollectStatus(CollectCommodityParam param) {
        CommodityFavorite favorite = new CommodityFavorite();
        favorite.setUserId(param.getUserId());
        favorite.setGoodsId(param.getGoodsId());
        // Only a status equal to 1 inserts a favourite row with status 1; any other value,
        // including null, goes through notCollectStatus, and either way the mapper's affected row
        // count is returned.
        if (Objects.equals(param.getCollectStatus(), 1)) {
            favorite.setStatus(1);
            return commodityFavoriteMapper.insertSelective(favorite);
        }
        return commodityFavoriteMapper.notCollectStatus(favorite);
    }

    /**
     * 用户收藏的商品，最新收藏的在前；查不到商品信息或已下架的商品标为失效
     */
    @Override
    public List<CommodityCollectionVO> gerUserCollection(Long userId) {
        List<CommodityCollectionVO> result = new ArrayList<>();
        List<String> goodsIds = commodityFavoriteMapper.getCollectionByUserId(userId);
        if (CollectionUtils.isEmpty(goodsIds)) {
            return result;
        }
        for (String goodsIdStr : goodsIds) {
            // Stored ids that are not plain digit strings, such as empty, signed or mixed values,
            // are skipped and left out of the list entirely.
            if (!NumberUtils.isDigits(goodsIdStr)) {
                continue;
            }
            Long goodsId = Long.valueOf(goodsIdStr);
            CommodityCollectionVO vo = new CommodityCollectionVO();
            vo.setGoodsId(goodsId);
            // Coupon data is not requested, so each favourite costs one detail lookup without the
            // coupon query.
            CommodityInfoDTO info = commodityInfoSourceProxyService.getCommodityDetail(
                    GetCommodityDetailParam.builder().commodityId(goodsId).queryCouponInfo(false).build());
            // A missing commodity, or one whose status equals the local invalid status, is still
            // listed, but only with its goods id and valid status 0.
            if (Objects.isNull(info) || Objects.equals(LocalCommodityStatusEnum.InValid.getStatus(), info.getStatus())) {
                vo.setValidStatus(0);
            } else {
                vo.setValidStatus(1);
                vo.setCommodityTitle(info.getCommodityTitle());
                vo.setReservePrice(info.getReservePrice());
                vo.setDiscountPrice(info.getDiscountPrice());
                vo.setCommodityPrice(info.getCommodityPrice());
                vo.setCouponPrice(info.getCouponPrice());
                vo.setShopName(info.getShopName());
                vo.setShopType(info.getShopType());
                vo.setMainPic(info.getMainPic());
                // The main picture fills both mainPic and imgUrl.
                vo.setImgUrl(info.getMainPic());
                vo.setSource(info.getSoruce());
                vo.setMonthSales(Objects.isNull(info.getSalesNum()) ? null : info.getSalesNum().longValue());
            }
            result.add(vo);
        }
        return result;
    }
}
