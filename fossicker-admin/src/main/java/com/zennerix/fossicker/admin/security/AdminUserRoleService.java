package com.zennerix.fossicker.admin.security;

import com.zennerix.fossicker.model.vo.security.AdminUserRole;

public interface AdminUserRoleService {

    /**
     * 根据角色查询关联数目
     * @param roleId
     * @return
     */
    int countByRoleId(Integer roleId);

    /**
     * 根据用户id删除用户与角色关联
     * @param id
     * @return
     */
    int deleteByUserId(Long id);

    /**
     * 根据adminUserRole更新用户角色关联
     * @param adminUserRole
     * @return
     */
    int insertSelective(AdminUserRole adminUserRole);
}
