/*
 * Declares MyBatis create, read, update and delete operations for CommonPopUpWindowsRule records
 * addressed by a Long primary key; the int results are affected row counts.
 */
package com.zennerix.fossicker.base.domain;

import com.zennerix.fossicker.base.entity.CommonPopUpWindowsRule;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommonPopUpWindowsRuleMapper{


    int deleteByPrimaryKey(Long id);

    int insert(CommonPopUpWindowsRule record);

    int insertSelective(CommonPopUpWindowsRule record);

    CommonPopUpWindowsRule selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommonPopUpWindowsRule record);

    int updateByPrimaryKey(CommonPopUpWindowsRule record);

}
