/*
 * Declares the MyBatis data access for CommonEquipment records by Long id. Inserts, selects,
 * updates and deletes each bind to the mapped statement of the same name, and the writes return
 * the affected row count.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.CommonEquipment;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommonEquipmentMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CommonEquipment record);

    int insertSelective(CommonEquipment record);

    CommonEquipment selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommonEquipment record);

    int updateByPrimaryKey(CommonEquipment record);
}
