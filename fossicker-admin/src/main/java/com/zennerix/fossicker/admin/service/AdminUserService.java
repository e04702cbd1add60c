/*
 * Declares operations on admin users: cached lookup and removal by a user id string, lookup by
 * token, password changes by the user or by an administrator, paged listing, lookup by username or
 * numeric id, and insert-or-update. Results come back in mixed forms: ResponseJson, Message,
 * Boolean, int counts or the user object itself.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.dto.AdminUserDTO;
import com.zennerix.fossicker.model.param.AdminUserParam;
import com.zennerix.fossicker.model.param.ModifyPasswordParam;
import com.zennerix.fossicker.model.vo.AdminUser;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

public interface AdminUserService {

    /**
     * 获取缓存的用户
     */
    AdminUser getCacheUser(String userId);

    /**
     * 删除缓存的用户
     */
    void clearCacheUser(String userId);

    /**
     * 通过Token获取用户
     */
    AdminUser getUserByToken(String token);

    /**
     * 修改密码
     */
    ResponseJson modifyPassword(ModifyPasswordParam requestParam);

    /**
     * 修改管理员密码
     */
    ResponseJson modifyPasswordByAdmin(AdminUserDTO userDTO);

    /**
     * Takes a single string and reports the outcome as a Message, while clearCacheUser returns
     * nothing.
     */
    Message removeCacheUser(String data);

    /**
     * Takes a whole AdminUser rather than a parameter object and answers with a boxed Boolean.
     */
    Boolean editUserPassWord(AdminUser user);

    /**
     * 获取用户信息列表
     */
    PageWarper<AdminUserDTO> queryAdminUsers(AdminUserParam adminUserParam);

    /**
     * 根据用户名查询用户信息
     */
    AdminUser selectByUsername(String userName);

    /**
     * 编辑或者修改用户信息
     */
    int upsert(AdminUserDTO user);

    /**
     * 修改用户信息
     */
    int updateByPrimaryKeySelective(AdminUser user);

    /**
     * 查询用户信息
     */
    AdminUser selectById(Long id);
}
