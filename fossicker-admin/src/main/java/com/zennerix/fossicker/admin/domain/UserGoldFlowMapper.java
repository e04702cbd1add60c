/*
 * MyBatis mapper that only inserts gold flow records and returns the number of rows affected.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.UserGoldFlowBean;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description 金币流水
 */
@Mapper
public interface UserGoldFlowMapper {

    int insertSelective(UserGoldFlowBean record);

}
