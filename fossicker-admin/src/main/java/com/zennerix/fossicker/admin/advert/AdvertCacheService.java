package com.zennerix.fossicker.admin.advert;

/**
 * Evicts cached adverts by position type, by position relation, or by position id.
 */
public interface AdvertCacheService {
    /**
     * 根据广位位置清除缓存
     *
     * @param positionType 位置
     */
    void cleanCache(Integer positionType);

    /**
     * 根据素材删除缓存
     *
     * @param relationId 素材ID
     */
    void cleanCache(Long relationId);

    /**
     * 根据广告位删除缓存
     *
     * @param postionId 广告位ID
     */
    void cleanPostionAdvert(Long postionId);
}
