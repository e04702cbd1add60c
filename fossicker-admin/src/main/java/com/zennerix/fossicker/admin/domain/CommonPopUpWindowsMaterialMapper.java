/*
 * Declares the MyBatis data access for pop-up window materials as CommonPopUpWindowsMaterial,
 * keyed by a Long id, plus filtered listing through PopUpMaterialListParam.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsMaterial;
import com.zennerix.fossicker.model.param.pop.PopUpMaterialListParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommonPopUpWindowsMaterialMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CommonPopUpWindowsMaterial record);

    int insertSelective(CommonPopUpWindowsMaterial record);

    CommonPopUpWindowsMaterial selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommonPopUpWindowsMaterial record);

    int updateByPrimaryKey(CommonPopUpWindowsMaterial record);

    /**
     * MyBatis returns an empty list, not null, when no material matches the param.
     */
    List<CommonPopUpWindowsMaterial> listByParam(PopUpMaterialListParam param);
}
