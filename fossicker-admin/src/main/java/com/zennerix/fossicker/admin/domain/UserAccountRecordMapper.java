/*
 * MyBatis mapper for user account record rows, each addressed by a Long primary key.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.UserAccountRecordBean;

import org.apache.ibatis.annotations.Mapper;

/**
 * Key-based CRUD; insert returns the row count, not the generated id.
 */
@Mapper
public interface UserAccountRecordMapper {
    /**
     * Returns rows deleted; zero when none matched.
     */
    int deleteByPrimaryKey(Long id);

    int insert(UserAccountRecordBean record);

    int insertSelective(UserAccountRecordBean record);

    /**
     * Null when the id has no row.
     */
    UserAccountRecordBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserAccountRecordBean record);

    int updateByPrimaryKey(UserAccountRecordBean record);
}
