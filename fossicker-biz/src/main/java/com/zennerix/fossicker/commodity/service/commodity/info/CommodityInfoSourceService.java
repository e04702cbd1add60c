/*
 * Lookup contract shared by each per-source strategy and by the proxy: one call returns a
 * commodity summary for a request param, the other a detail list for a goods id.
 */
package com.zennerix.fossicker.commodity.service.commodity.info;

import com.zennerix.fossicker.commodity.model.dto.CommodityDetailInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;

import java.util.List;

public interface CommodityInfoSourceService {

    /**
     * 获取商品数据信息
     * @param param 请求参数
     * @return
     */
    CommodityInfoDTO getCommodityDetail(GetCommodityDetailParam param);

    List<CommodityDetailInfoDTO> getCommodityDetailInfo(Long goodsId);
}
