/*
 * Declares MyBatis operations on CommonPopUpWindowsMaterial records keyed by a Long id; each
 * int-returning call yields the row count MyBatis reports for its statement.
 */
package com.zennerix.fossicker.base.domain;

import com.zennerix.fossicker.base.entity.CommonPopUpWindowsMaterial;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommonPopUpWindowsMaterialMapper{


    int deleteByPrimaryKey(Long id);

    int insert(CommonPopUpWindowsMaterial record);

    int insertSelective(CommonPopUpWindowsMaterial record);

    CommonPopUpWindowsMaterial selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommonPopUpWindowsMaterial record);

    int updateByPrimaryKey(CommonPopUpWindowsMaterial record);

}
