/*
 * Declares keyed MyBatis create, read, update and delete on PopUpWindows rows, plus a list lookup
 * by position and platform.
 */
package com.zennerix.fossicker.base.domain;

import com.zennerix.fossicker.base.entity.PopUpWindows;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PopUpWindowsMapper{


    int deleteByPrimaryKey(Long id);

    int insert(PopUpWindows record);

    int insertSelective(PopUpWindows record);

    PopUpWindows selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PopUpWindows record);

    int updateByPrimaryKey(PopUpWindows record);

    List<PopUpWindows> selectByPosition(@Param("position") Byte position,@Param("platform") int platform);
}
