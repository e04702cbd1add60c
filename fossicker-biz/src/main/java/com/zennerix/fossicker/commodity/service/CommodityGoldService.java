package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.dto.CommodityGoldInfoDTO;
import com.zennerix.fossicker.commodity.model.param.BrowseCommodityParam;

/**
 * @Description 商品金币逻辑相关
 */
public interface CommodityGoldService {

    /**
     * 根据交易信息获取单品信息
     * @param goodsId 商品id
     * @param userId 用户id
     * @return 返回金币信息
     */
    CommodityGoldInfoDTO getGoldInfoByCommodityId(Long goodsId, Long userId);

    /**
     * 现在是否存在单品金币
     * @param userId 用户id
     * @param goodsId 商品id
     * @return
     */
    Boolean isAvailableGold(Long userId,Long goodsId);

    /**
     * 浏览获取金币
     * @param param
     * @return
     */
    Boolean getRewardByBrowse(BrowseCommodityParam param);

}
