/*
 * Thin pass-through over the user-role link mapper: counting how many users hold a role, deleting
 * all of one user's links, and inserting a single link.
 */
package com.zennerix.fossicker.admin.service.impl;

import com.zennerix.fossicker.admin.domain.AdminUserRoleMapper;
import com.zennerix.fossicker.admin.service.AdminUserRoleService;
import com.zennerix.fossicker.model.vo.AdminUserRole;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminUserRoleServiceImpl implements AdminUserRoleService {

    private AdminUserRoleMapper adminUserRoleMapper;

    @Autowired
    public AdminUserRoleServiceImpl(AdminUserRoleMapper adminUserRoleMapper) {
        this.adminUserRoleMapper = adminUserRoleMapper;
    }

    @Override
    public int countByRoleId(Integer roleId) {
        // A nonzero count shows the role is still assigned to at least one user.
        return adminUserRoleMapper.countByRoleId(roleId);
    }

    @Override
    public int deleteByUserId(Long userId) {
        // Removes every role link of the user; a delete followed by inserts replaces the user's
        // whole role set.
        return adminUserRoleMapper.deleteByUserId(userId);
    }

    @Override
    public int insertSelective(AdminUserRole adminUserRole) {
        return adminUserRoleMapper.insertSelective(adminUserRole);
    }
}
