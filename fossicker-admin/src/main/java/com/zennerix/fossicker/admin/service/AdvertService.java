package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.dto.AdvertDto;
import com.zennerix.fossicker.model.dto.AdvertPositionDto;
import com.zennerix.fossicker.model.dto.MaterialNameDTO;
import com.zennerix.fossicker.model.param.AdvertAddParam;
import com.zennerix.fossicker.model.param.AdvertEditParam;
import com.zennerix.fossicker.model.param.AdvertListPageParam;
import com.zennerix.fossicker.model.param.AdvertSortParam;
import com.zennerix.fossicker.model.param.AdvertStatusParam;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

/**
 * Advert and advert position administration. Write operations return a boxed Boolean rather than a
 * Message, and the advert list is paged through PageWarper while the position list is not.
 */
public interface AdvertService {

    /**
     * 广告列表
     * @param advertListPageParam
     * @return
     */
    PageWarper<AdvertDto> list(AdvertListPageParam advertListPageParam);

    /**
     * 广告位配置列表
     * @return
     */
    List<AdvertPositionDto> listPosition();

    /**
     * 添加广告
     * @return
     * @param advertAddParam
     * @return
     */
    Boolean add(AdvertAddParam advertAddParam);

    /**
     * 编辑广告
     * @return
     * @param advertEditParam
     */
    Boolean update(AdvertEditParam advertEditParam);

    /**
     * 删除广告
     * @return
     * @param id
     */
    Boolean delete(Long id);

    /**
     * 排序
     * @return
     * @param advertSortParam
     */
    Boolean sort(AdvertSortParam advertSortParam);

    /**
     * 禁用启用
     * @return
     * @param advertStatusParam
     */
    Boolean setAdvertStatus(AdvertStatusParam advertStatusParam);

    /**
     * 获取素材名称
     * @return
     */
    List<MaterialNameDTO> selectMaterial();
}
