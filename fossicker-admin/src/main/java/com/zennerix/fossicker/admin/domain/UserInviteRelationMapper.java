/*
 * MyBatis binds each method to a mapped statement for invite relation records, found by id or by
 * invited user id.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.UserInviteRelation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserInviteRelationMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserInviteRelation record);

    UserInviteRelation selectByPrimaryKey(Long id);

    List<UserInviteRelation> selectAll();

    int updateByPrimaryKey(UserInviteRelation record);

    int updateByPrimaryKeySelective(UserInviteRelation record);

    /**
     * Yields an empty list, not null, when no relation matches.
     */
    List<UserInviteRelation> selectByInvitedId(Long invitedId);
}
