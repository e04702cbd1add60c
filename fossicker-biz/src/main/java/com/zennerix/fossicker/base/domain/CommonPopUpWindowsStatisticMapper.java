/*
 * Maps CommonPopUpWindowsStatistic records through MyBatis by Long primary key, offering insert,
 * plain and selective update, lookup and delete, with int results giving affected row counts.
 */
package com.zennerix.fossicker.base.domain;

import com.zennerix.fossicker.base.entity.CommonPopUpWindowsStatistic;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommonPopUpWindowsStatisticMapper{


    int deleteByPrimaryKey(Long id);

    int insert(CommonPopUpWindowsStatistic record);

    int insertSelective(CommonPopUpWindowsStatistic record);

    CommonPopUpWindowsStatistic selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommonPopUpWindowsStatistic record);

    int updateByPrimaryKey(CommonPopUpWindowsStatistic record);

}
