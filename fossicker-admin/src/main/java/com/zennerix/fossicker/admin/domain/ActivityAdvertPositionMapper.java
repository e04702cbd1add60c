/*
 * Declares the MyBatis data access for advert positions. MyBatis binds each abstract method to the
 * mapped statement of the same name, and the methods take and return ActivityAdvertPositionVO
 * records or their Long ids.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.vo.advert.ActivityAdvertPositionVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActivityAdvertPositionMapper {

    List<ActivityAdvertPositionVO> listAll();

    int deleteByPrimaryKey(Long id);

    int insert(ActivityAdvertPositionVO record);

    int insertSelective(ActivityAdvertPositionVO record);

    ActivityAdvertPositionVO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ActivityAdvertPositionVO record);

    int updateByPrimaryKey(ActivityAdvertPositionVO record);
}
