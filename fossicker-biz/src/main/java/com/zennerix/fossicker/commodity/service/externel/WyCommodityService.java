/*
 * Declares three commodity operations: a keyword search that returns one result object, a
 * guess-like query that returns a list of search info items, and a commission-and-coupon lookup
 * for a single commodity id. The search and guess-like methods take parameter objects, while the
 * commission lookup takes only a Long id.
 */
package com.zennerix.fossicker.commodity.service.externel;

import com.zennerix.fossicker.commodity.model.dto.WyCommissionDataDTO;
import com.zennerix.fossicker.commodity.model.dto.WySearchCommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.WySearchResultDTO;
import com.zennerix.fossicker.commodity.model.param.CommoditySearchParam;
import com.zennerix.fossicker.commodity.model.param.GuessCommodityQueryParam;

import java.util.List;

public interface WyCommodityService {
    /***
     * 根据搜索内容获取商品列表
     * @param param
     * @return
     */
    WySearchResultDTO searchCommodity(CommoditySearchParam param);

    /**
     * 获取猜你喜欢商品列表
     * @param param
     * @return
     */
    List<WySearchCommodityInfoDTO> guessLike(GuessCommodityQueryParam param);

    /**
     * 获取商品佣金及优惠券信息
     * @param commodityId
     * @return
     */
    WyCommissionDataDTO getCommissionInfo(Long commodityId);

}
