/*
 * Reads and writes EquipmentExtInfo rows through MyBatis, by primary key or by identifier.
 */
package com.zennerix.fossicker.base.domain;

import com.zennerix.fossicker.base.vo.EquipmentExtInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Classname EquipmentExtMapper
 */
@Mapper
public interface EquipmentExtMapper{

    int insert(EquipmentExtInfo record);

    int insertSelective(EquipmentExtInfo record);

    /**
     * Returns a list holding every row that matches the key, which is empty when none match.
     */
    List<EquipmentExtInfo> selectByPrimaryKey(Long laralExtId);

    int updateByPrimaryKeySelective(EquipmentExtInfo record);

    int updateByPrimaryKey(EquipmentExtInfo record);

    EquipmentExtInfo selectByIdentifier(Long identifier);

    /**
     * Binds the list as identifierList; one Long comes back, so at most one row may match.
     */
    Long selectByIdentifiers(@Param("identifierList") List<String> identifierList);

    @Deprecated
    int insertForUpdate(EquipmentExtInfo record);

    int delete(Long id);
}
