/*
 * Declares gold-coin calls: a random daily amount, a doubling limit per user, and an availability
 * check.
 */
package com.zennerix.fossicker.commodity.facade;

public interface CommodityGoldFacadeService {
    /**
     * 每天用户领取随机金币
     * @return
     */
    Integer getBrowseGoldNum();

    /**
     * 每次金币翻倍之后，加上对次数的限制
     */
    void addLimitTimesByDoubleGold(Long userId);

    Boolean isAvailableGold(Long userId,Long commodityId);
}
