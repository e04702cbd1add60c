package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.param.CollectCommodityParam;
import com.zennerix.fossicker.commodity.model.vo.CommodityCollectionVO;

import java.util.List;

/**
 * @Description 用户商品收藏接口
 */
public interface CommodityCollectService {

    /**
     * 获取用户收藏状态
     * @param userId
     * @param goodsId
     * @return 0：取消收藏；1：收藏。
     */
    Integer getCollectStatus(Long userId,Long goodsId);

    /**
     * 切换收藏状态
     * @param param 商品收藏参数
     * @return 0：取消收藏；1：收藏。
     */
    Integer changeCollectStatus(CollectCommodityParam param);

    /**
     * 获取用户收藏商品
     * @param userId
     * @return
     */
    List<CommodityCollectionVO> gerUserCollection(Long userId);

}
