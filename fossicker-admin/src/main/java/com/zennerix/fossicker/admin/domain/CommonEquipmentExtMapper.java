/*
 * Declares the MyBatis data access for the extension rows of an equipment record, which are read
 * by equipment id and updated by identifier name and value.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.CommonEquipmentExt;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommonEquipmentExtMapper {
    int insert(CommonEquipmentExt record);

    int insertSelective(CommonEquipmentExt record);

    /**
     * Returns a list, so several extension rows can come back for one equipmentId.
     */
    List<CommonEquipmentExt> selectById(Long equipmentId);

    /**
     * The void return discards the affected row count, so callers cannot tell whether a row
     * changed; deleteByPrimaryKey behaves the same way.
     */
    void updateIdentifierValue(@Param("id") Long id, @Param("identifierName") String identifierName, @Param("identifierValue") String identifierValue);

    void deleteByPrimaryKey(Long id);

}
