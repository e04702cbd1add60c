package com.zennerix.fossicker.admin.service;

/**
 * The two cleanCache overloads differ only by Integer versus Long, so the argument's declared type
 * decides whether a position or an advert is cleared.
 */
public interface AdvertCacheService {
    /**
     * 删除广告位缓存
     *
     * @param positionId 广告位
     */
    void cleanCache(Integer positionId);

    /**
     * 删除广告缓存
     *
     * @param id 广告ID
     */
    void cleanCache(Long id);

    /**
     * 删除广告位缓存
     *
     * @param advertId 广告ID
     */
    void cleanPostionAdvert(Long advertId);
}
