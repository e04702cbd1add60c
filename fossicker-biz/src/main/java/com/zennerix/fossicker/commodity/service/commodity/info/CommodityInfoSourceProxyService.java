package com.zennerix.fossicker.commodity.service.commodity.info;

import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;

import java.util.List;

/**
 * Adds local-only, third-party-only and warm-up lookups to the base source contract. Each method
 * returns null when no handler is registered for the source it needs.
 */
public interface CommodityInfoSourceProxyService extends CommodityInfoSourceService {

    /**
     * 获取本地商品数据信息
     * @param commodityId
     * @return
     */
    CommodityInfoDTO getLocalCommodity(Long commodityId);

    /**
     * 获取本地商品数据信息
     * @param param
     * @return
     */
    CommodityInfoDTO getLocalCommodity(GetCommodityDetailParam param);

    /**
     * 获取第三方(淘宝)商品数据信息
     * @param param
     * @return
     */
    CommodityInfoDTO getThirdpartyCommodity(GetCommodityDetailParam param);


    /**
     * 获取商品数据信息预热
     * @param commodityIds
     */
    void preheatCommodityInfo(List<Long> commodityIds);

    /**
     * 获取商品详情
     * @param commodityId
     * @return
     */
    CommodityInfoDTO getCommodityDetail(Long commodityId);


}
