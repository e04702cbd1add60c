package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.dto.HistoryBrowsingDTO;
import com.zennerix.fossicker.commodity.model.param.HistoryBrowsingParam;

import java.util.List;

/**
 * @Description 足迹相关服务
 */
public interface HistoryBrowsingService {

    /**
     * 根据用户uid获取足迹信息
     *
     * @param param
     * @return
     */
    List<HistoryBrowsingDTO> getFootprint(HistoryBrowsingParam param);

    /**
     * 添加用户足迹
     *
     * @param userId  用户ID
     * @param goodsId 给定商品id
     * @return 返回是否成功
     */
    Boolean insertFootprint(Long userId, Long goodsId);


}
