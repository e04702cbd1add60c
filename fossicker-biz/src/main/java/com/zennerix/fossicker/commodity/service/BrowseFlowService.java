package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.param.BrowseCommodityParam;

/**
 * @Description 商品分享相关
 */
public interface BrowseFlowService {

    /**
     * 获取单品某用户是否是今天被浏览的状态
     * @param userId 用户id
     * @param goodsId 商品id
     * @return true 或 false
     */
    Boolean isBrowseCommodityByToday(Long userId,Long goodsId);

    /**
     * Records a browse of a goods item and returns whether it was recorded.
     */
    Boolean addBrowseCommodityRecord(BrowseCommodityParam param);

    /**
     * Records a browse that came through a share, identified by shareId.
     */
    Boolean addBrowseShareCommodityRecord(Long userId,Long shareId,Long goodsId);

}
