/*
 * Declares the MyBatis data access for user-role links: inserting a link, counting links by role
 * id, and deleting links by user id.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.vo.security.AdminUserRole;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminUserRoleMapper {

    int insertSelective(AdminUserRole adminUserRole);

    int countByRoleId(@Param("roleId") Integer roleId);

    int deleteByUserId(@Param("userId") Long userId);

}
