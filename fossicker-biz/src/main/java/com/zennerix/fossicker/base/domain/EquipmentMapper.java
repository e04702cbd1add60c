/*
 * Declares MyBatis lookup, update, delete and two insert operations for EquipmentInfo rows keyed
 * by a Long id; int results are affected row counts.
 */
package com.zennerix.fossicker.base.domain;

import com.zennerix.fossicker.base.vo.EquipmentInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Classname EquipmentMapper
 */
@Mapper
public interface EquipmentMapper{

    int deleteByPrimaryKey(Long id);

    EquipmentInfo selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(EquipmentInfo record);

    int updateByPrimaryKey(EquipmentInfo record);

    int insertForUpdate(EquipmentInfo record);

    int insert(EquipmentInfo record);
}
