package com.zennerix.fossicker.commodity.service;

import java.util.List;

/**
 * @Description 黑名单商品相关
 */
public interface BlackCommodityService {

    /**
     * 拒绝黑名单商品
     * @param commodities 商品集合
     * @param <T> 商品实体
     * @return 商品集合
     */
    <T> List rejectCommodity(List<T> commodities);

    /**
     * Returns true when the goods id is on the blacklist.
     */
    boolean isBlackCommodity(Long goodsId);


}
