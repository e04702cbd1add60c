/*
 * Serves goods details from the local goods table through the mapper and turns a stored row into
 * the shared detail DTO. Both public methods look the row up by goods id and return null when no
 * row exists. JSON text columns for images and rich-text detail are parsed with fastjson, and
 * decimal prices become doubles. The class is tagged with the LOCAL source through its stage
 * annotation.
 */
package com.zennerix.fossicker.commodity.service.commodity.info.source;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.domain.CommodityInfoMapper;
import com.zennerix.fossicker.commodity.model.constant.CommoditySourceEnum;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.entry.CommodityInfo;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceStrategy;
import com.zennerix.fossicker.commodity.service.commodity.info.source.annotation.CommoditySourceStage;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * 本地商品库(commodity_info)数据源
 */
@CommoditySourceStage(CommoditySourceEnum.LOCAL)
public class LocalCommodityInfoSourceStrategy implements CommodityInfoSourceStrategy {

    private static final Logger log = LoggerFactory.getLogger(LocalCommodityInfoSourceStrategy.class);

    @Autowired
    private CommodityInfoMapper commodityInfoMapper;

    @Override
    public CommodityInfoDTO getCommodityDetail(GetCommodityDetailParam param) {
        // A missing row yields null rather than a half-filled DTO.
        CommodityInfo info = commodityInfoMapper.selectByGoodsId(param.getCommodityId());
        if (Objects.isNull(info)) {
            return null;
        }
        // Blank image or detail JSON becomes null, not an empty list. A null shop type stays null,
        // and other shop types are widened with intValue. The coupon URL is copied only when the
        // param asks for coupon info.
        return CommodityInfoDTO.builder()
                .goodsId(Long.valueOf(info.getGoodId()))
                .commodityTitle(info.getCommodityTitle())
                .imgUrlList(StringUtils.isBlank(info.getImgUrlList()) ? null : JSON.parseArray(info.getImgUrlList(), String.class))
                .salesNum(info.getSalesNum())
                .shopName(info.getShopName())
                .shopIcon(info.getShopIcon())
                .shopUrl(info.getShopUrl())
                .shopType(Objects.isNull(info.getShopType()) ? null : info.getShopType().intValue())
                .commodityScore(info.getCommodityScore())
                .sellerScore(info.getSellerScore())
                .logisticsScore(info.getLogisticsScore())
                .reservePrice(toDouble(info.getReservePrice()))
                .commodityPrice(toDouble(info.getCommodityPrice()))
                .discountPrice(toDouble(info.getDiscountPrice()))
                .couponPrice(toDouble(info.getCouponPrice()))
                .platformCommissionPrice(toDouble(info.getCommissionPrice()))
                .couponUrl(param.isQueryCouponInfo() ? info.getCouponUrl() : null)
                .mainPic(info.getMainPic())
                .recommendContent(info.getRecommendContent())
                .status(info.getStatus())
                .soruce(info.getSoruce())
                .detailInfo(parseDetailInfo(info.getDetailInfo()))
                .build();
    }

    @Override
    public List<CommodityDetailInfoDTO> getCommodityDetailInfo(Long goodsId) {
        // Uses the same lookup as getCommodityDetail but parses only the detail JSON; an absent
        // row and a blank column both give null.
        CommodityInfo info = commodityInfoMapper.selectByGoodsId(goodsId);
        return Objects.isNull(info) ? null : parseDetailInfo(info.getDetailInfo());
    }

    /**
     * Blank or null text returns null instead of an empty list. Malformed JSON makes fastjson
     * throw, and that exception reaches the caller.
     */
    private List<CommodityDetailInfoDTO> parseDetailInfo(String detailInfo) {
        return StringUtils.isBlank(detailInfo) ? null : JSON.parseArray(detailInfo, CommodityDetailInfoDTO.class);
    }

    /**
     * Keeps null for the DTO's Double fields. doubleValue can lose precision, so 19.90 becomes the
     * nearest double.
     */
    private Double toDouble(BigDecimal value) {
        return Objects.isNull(value) ? null : value.doubleValue();
    }
}
