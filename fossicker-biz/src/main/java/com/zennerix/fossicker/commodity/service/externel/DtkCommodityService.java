/*
 * Declares a single lookup that turns a goods id into a commodity detail DTO.
 */
package com.zennerix.fossicker.commodity.service.externel;

import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;

public interface DtkCommodityService {
    /***
     * 获取商品详情
     * @param goodId
     * @return
     */
    CommodityDetailDTO getCommodityDetail(Long goodId);
}
