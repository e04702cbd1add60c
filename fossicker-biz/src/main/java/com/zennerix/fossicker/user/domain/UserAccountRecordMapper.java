/*
 * MyBatis mapper for user account records, with insert, select, update and delete by key. Each int
 * result is the number of rows the statement affected.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserAccountRecordBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserAccountRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserAccountRecordBean record);

    int insertSelective(UserAccountRecordBean record);

    UserAccountRecordBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserAccountRecordBean record);

    int updateByPrimaryKey(UserAccountRecordBean record);
}
