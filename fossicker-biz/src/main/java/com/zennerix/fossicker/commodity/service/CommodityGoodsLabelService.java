package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.dto.NomalGoodsLabelDTO;

/**
 * @Description 正常单品业务类
 */
public interface CommodityGoodsLabelService {

    /**
     * 根据标签查询获取正常状态的单品
     *
     * @param label 单品标签
     * @return 返回正常状态单品
     */
    NomalGoodsLabelDTO getNomalLabel(String label);

}
