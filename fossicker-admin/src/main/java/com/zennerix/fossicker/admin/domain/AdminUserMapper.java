/*
 * Declares the MyBatis data access for admin users, with lookups by username or by id, a filtered
 * query, a password edit and an upsert that takes AdminUserDTO.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.dto.security.AdminUserDTO;
import com.zennerix.fossicker.model.param.security.AdminUserParam;
import com.zennerix.fossicker.model.vo.security.AdminUser;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminUserMapper {

    int updateByPrimaryKeySelective(AdminUser record);

    AdminUser getByUserName(@Param("username") String username);

    /**
     * Because the parameter is named user, the mapped statement must reach its fields as
     * user.field rather than by bare names; the same holds for upsert.
     */
    List<AdminUserDTO> queryAdminUser(@Param("user") AdminUserParam user);

    int upsert(@Param("user") AdminUserDTO adminUserDTO);

    AdminUser selectByUsername(@Param("username") String username);

    /**
     * For an update statement, MyBatis turns the affected row count into this Boolean, which is
     * true when at least one row changed.
     */
    Boolean editUserPassWord(AdminUser user);

    AdminUser selectById(@Param("id") Long id);

}
