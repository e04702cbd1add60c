package com.zennerix.fossicker.admin.service;

/**
 * Three ways to clear pop-up cache: by pop-up id, by material id, or by Integer position.
 */
public interface PopUpCacheService {

    /**
     * 删除弹窗缓存
     *
     * @param popUpId 弹窗ID
     */
    void clearPopUpCacheByPopUpId(Long popUpId);

    /**
     * 删除弹窗缓存
     *
     * @param popUpMaterialId 弹窗素材id
     */
    void clearPopUpCacheByPopUpMaterialId(Long popUpMaterialId);

    /**
     * 删除弹窗缓存
     *
     * @param position 弹窗位置
     */
    void clearPopUpCacheByPosition(Integer position);
}
