/*
 * MyBatis mapper for pop-up window statistic rows, read and written by primary key or, through
 * selectByPopUoId, by the pop-up they belong to.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsStatistic;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommonPopUpWindowsStatisticMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CommonPopUpWindowsStatistic record);

    int insertSelective(CommonPopUpWindowsStatistic record);

    /**
     * Single-row lookup: null when the id is absent.
     */
    CommonPopUpWindowsStatistic selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommonPopUpWindowsStatistic record);

    int updateByPrimaryKey(CommonPopUpWindowsStatistic record);

    /**
     * One statistic row per lookup: throws if the popUpId matches several rows.
     */
    CommonPopUpWindowsStatistic selectByPopUoId(Long popUpId);
}
