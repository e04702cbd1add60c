/*
 * Gives other modules a compact view of commodities. getCommodity loads detail through
 * CommodityInfoSourceProxyService and derives a commission rate. getCommodityList and getImgUrl
 * are built on getCommodity, so each id costs one detail lookup. The remaining methods read the
 * first numeric id of the TOP pool or pass calls to the Taobao service.
 */
package com.zennerix.fossicker.commodity.facade.impl;

import com.taobao.api.request.TbkActivitylinkGetRequest;
import com.taobao.api.response.TbkActivitylinkGetResponse;
import com.zennerix.fossicker.commodity.domain.CommodityInfoMapper;
import com.zennerix.fossicker.commodity.facade.CommodityFacadeService;
import com.zennerix.fossicker.commodity.facade.dto.CommodityOriginalInfoDTO;
import com.zennerix.fossicker.commodity.model.constant.CommodityPoolId;
import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceProxyService;
import com.zennerix.fossicker.commodity.service.externel.TbCommodityService;
import com.zennerix.fossicker.commodity.service.externel.impl.TbCommodityServiceImpl;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 商品信息对内服务
 */
@Service
public class CommodityFacadeServiceImpl implements CommodityFacadeService {

    private static final Logger log = LoggerFactory.getLogger(CommodityFacadeServiceImpl.class);

    @Autowired
    private CommodityInfoSourceProxyService commodityInfoSourceProxyService;

    @Autowired
    private CommodityInfoMapper commodityInfoMapper;

    @Autowired
    private TbCommodityService tbCommodityService;

    @Autowired
    private TbCommodityServiceImpl tbCommodityServiceImpl;

    /**
     * 商品原始信息；佣金比例 = 三方佣金 / 券后价（小数，四位；运营后台乘以100显示为百分数）
     */
    @Override
    public CommodityOriginalInfoDTO getCommodity(Long commodityId) {
        // A null id returns null before any lookup, which getImgUrl and getCommodityList rely on.
        if (Objects.isNull(commodityId)) {
            return null;
        }
        // Coupon information is not requested here, unlike the ticket service, which asks for it.
        CommodityInfoDTO info = commodityInfoSourceProxyService.getCommodityDetail(
                GetCommodityDetailParam.builder().commodityId(commodityId).queryCouponInfo(false).build());
        if (Objects.isNull(info)) {
            log.warn("查询商品信息失败, 商品id: {}", commodityId);
            return null;
        }
        Double commissionRate = null;
        // The rate stays null when either price is missing or the discount price is zero or
        // negative, so no division by zero can happen.
        if (Objects.nonNull(info.getPlatformCommissionPrice()) && Objects.nonNull(info.getDiscountPrice())
                && info.getDiscountPrice() > 0) {
            // Example: commission 3.5 over discount price 29.9 is 0.11705..., cut down to 0.1170
            // and not rounded, then returned as the double 0.117.
            commissionRate = BigDecimal.valueOf(info.getPlatformCommissionPrice())
                    .divide(BigDecimal.valueOf(info.getDiscountPrice()), 4, RoundingMode.DOWN).doubleValue();
        }
        return CommodityOriginalInfoDTO.builder()
                .goodsId(commodityId)
                .commodityTitle(info.getCommodityTitle())
                .mainPic(info.getMainPic())
                .reservePrice(info.getReservePrice())
                .couponPrice(info.getCouponPrice())
                .commissionRate(commissionRate)
                .build();
    }

    /**
     * @param commodityIds 逗号分隔的商品id，查不到的商品不返回
     */
    @Override
    public List<CommodityOriginalInfoDTO> getCommodityList(String commodityIds) {
        // Example: " 12,abc, ,34" splits into "12", "abc", " " and "34", and trimming plus
        // isDigits keeps 12 and 34. Null input becomes an empty string whose only piece is
        // filtered out, and ids with a minus sign are dropped because isDigits rejects it.
        return Arrays.stream(StringUtils.defaultString(commodityIds).split(","))
                .map(String::trim)
                .filter(NumberUtils::isDigits)
                .map(id -> getCommodity(Long.valueOf(id)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    @Override
    public String getImgUrl(Long commodityId) {
        CommodityOriginalInfoDTO commodity = getCommodity(commodityId);
        // Null when the id is null or the detail lookup finds nothing.
        return Objects.isNull(commodity) ? null : commodity.getMainPic();
    }

    /**
     * 精选商品池中排在第一位的商品
     */
    @Override
    public Long getWellChoseFirstCommodityId(Long platformType) {
        List<String> goods = commodityInfoMapper.getPoolInfo(CommodityPoolId.TOP);
        // Non-numeric entries in the pool list are skipped; the first numeric one in returned
        // order wins, or null when there is none.
        return goods.stream().filter(NumberUtils::isDigits).findFirst().map(Long::valueOf).orElse(null);
    }

    @Override
    public TbkActivitylinkGetResponse getTaoBaoUnion(TbkActivitylinkGetRequest request) {
        return tbCommodityService.getTaoBaoUnion(request);
    }

    @Override
    public String createTaoWord(String title, String url, String picUrl) {
        return tbCommodityServiceImpl.createTpwd(null, title, url, picUrl);
    }
}
