package com.zennerix.fossicker.admin.advert;

import com.zennerix.fossicker.model.dto.advert.AdvertPositionDto;
import com.zennerix.fossicker.model.dto.advert.MaterialNameDTO;
import com.zennerix.fossicker.model.param.advert.AdvertAddParam;
import com.zennerix.fossicker.model.param.advert.AdvertEditParam;
import com.zennerix.fossicker.model.param.advert.AdvertListPageParam;
import com.zennerix.fossicker.model.param.advert.AdvertSortParam;
import com.zennerix.fossicker.model.param.advert.AdvertStatusParam;
import com.zennerix.fossicker.model.vo.advert.AdvertVO;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

/**
 * Admin operations on the adverts placed in each position and on their linked materials. In the
 * implementation, write methods return TRUE once done and evict the position cache so readers see
 * the change.
 */
public interface AdvertService {

    /**
     * 列表
     *
     * @param param 查询条件
     * @return 广告页面
     */
    PageWarper<AdvertVO> list(AdvertListPageParam param);

    /**
     * 获取位置信息
     *
     * @return 广告标示
     */
    List<AdvertPositionDto> listPosition();

    /**
     * 添加
     *
     * @param advertAddParam 广告参数
     * @return true
     */
    Boolean add(AdvertAddParam advertAddParam);

    /**
     * 修改
     *
     * @param advertEditParam 修改广告参数
     * @return true
     */
    Boolean update(AdvertEditParam advertEditParam);

    /**
     * 删除
     *
     * @param id 广告ID
     * @return true
     */
    Boolean delete(Long id);

    /**
     * 排序
     *
     * @param advertSortParam 排序参数
     * @return true
     */
    Boolean sort(AdvertSortParam advertSortParam);

    /**
     * 广告位启用/禁用状态设置
     *
     * @param advertStatusParam 广告位启用/禁用状态设置
     * @return true
     */
    Boolean setAdvertStatus(AdvertStatusParam advertStatusParam);

    /**
     * 获取素材
     *
     * @return List
     **/
    List<MaterialNameDTO> selectMaterial();
}
