/*
 * Contract for marking a goods id invalid, for newbie goods or within one pool.
 */
package com.zennerix.fossicker.commodity.service;

public interface CommodityPoolService {
    /**
     * 商品更新无效
     *
     * @return
     */
    Boolean setNewbieInvalidStatus(Long goodsId);

    void setPoolCommodityInvalidStatus(Long goodsId,Long poolId);
}
