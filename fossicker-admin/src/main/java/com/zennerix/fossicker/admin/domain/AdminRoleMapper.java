/*
 * Declares the MyBatis data access for admin roles, keyed by an Integer id, with listing filtered
 * by RoleParam and lookups by user id or by role code.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.dto.security.AdminRoleDTO;
import com.zennerix.fossicker.model.param.security.RoleParam;
import com.zennerix.fossicker.model.vo.security.AdminRole;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AdminRoleMapper {

    int deleteByPrimaryKey(Integer id);

    int insertSelective(AdminRole record);

    AdminRole selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdminRole record);

    List<AdminRoleDTO> selectAll(RoleParam roleParam);

    List<AdminRole> selectByUserId(@Param("userId")Long userId);

    /**
     * Single-row result. It is null when no role has this code, and MyBatis throws if more than
     * one row comes back.
     */
    AdminRole selectByRoleCode(@Param("roleCode") String roleCode);
}
