package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.vo.AdminUserRole;

/**
 * Links users to roles, with role ids as Integer and user ids as Long.
 */
public interface AdminUserRoleService {

    /**
     * 计数
     * @param id
     * @return
     */
    int countByRoleId(Integer id);

    /**
     * 删除用户
     * @param userId
     * @return
     */
    int deleteByUserId(Long userId);

    /**
     * 插入
     * @param record
     * @return
     */
    int insertSelective(AdminUserRole record);
}
