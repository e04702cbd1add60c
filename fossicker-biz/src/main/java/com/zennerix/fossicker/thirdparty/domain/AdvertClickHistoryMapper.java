/*
 * MyBatis mapper for advert click history records, which can be looked up or updated by record id
 * or by equipment id; MyBatis builds its implementation at runtime.
 */
package com.zennerix.fossicker.thirdparty.domain;

import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AdvertClickHistoryMapper {
	

    /**
     * As with the update methods below, the int returned is the number of rows the statement
     * affected.
     */
    int insert(AdvertClickHistoryBean record);
    
    AdvertClickHistoryBean selectByPrimaryKey(Long id);
    
    AdvertClickHistoryBean selectByEquipment(Long equipmentId);

    int updateByPrimaryKey(AdvertClickHistoryBean record);
    
    int hasEquipment(Long equipmentId);
    
    int updateByEquipmentId(AdvertClickHistoryBean record);
    
    int updateUserByEquipmentId(AdvertClickHistoryBean record);
}
