package com.zennerix.fossicker.admin.pop;

/**
 * 弹窗缓存
 */
public interface PopUpCacheService {

    /**
     * 通过弹窗id清除弹窗缓存
     *
     * @param popUpId 弹窗ID
     */
    void clearPopUpCacheByPopUpId(Long popUpId);

    /**
     * 通过素材id清除弹窗缓存
     *
     * @param popUpMaterialId 素材ID
     */
    void clearPopUpCacheByPopUpMaterialId(Long popUpMaterialId);

    /**
     * 通过位置清除弹窗缓存
     *
     * @param position 弹窗展示位置
     */
    void clearPopUpCacheByPosition(Integer position);
}
