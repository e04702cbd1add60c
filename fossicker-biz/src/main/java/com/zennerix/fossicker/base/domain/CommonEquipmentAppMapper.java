package com.zennerix.fossicker.base.domain;

import com.zennerix.fossicker.base.vo.CommonEquipmentApp;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Classname CommonEquipmentAppMapper
 */
@Mapper
public interface CommonEquipmentAppMapper {

    /**
     * 新增设备应用信息
     * @param commonEquipmentApp
     * @return
     */
    int insert(CommonEquipmentApp commonEquipmentApp);

    /**
     * 新增设备应用信息
     * @param commonEquipmentApp
     * @return
     */
    int insertSelective(CommonEquipmentApp commonEquipmentApp);



    /**
     * 根据设备标识删除所有应用软件
     * @param equipmentId 设备标识
     */
    int delete(Long equipmentId);

    /**
     * 根据设备标识查询该设备中安装的应用
     * @param equipmentId 设备标识
     * @return
     */
    List<CommonEquipmentApp> getEquipmentApps(Long equipmentId);
}
