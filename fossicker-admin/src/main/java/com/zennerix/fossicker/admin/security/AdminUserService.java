/*
 * Declares the admin user account operations: lookups by username, id or token, a user cached by
 * username with two ways to drop it, password changes by the user or by an administrator, paged
 * listing, upsert and selective update.
 */
package com.zennerix.fossicker.admin.security;

import com.zennerix.fossicker.model.dto.security.AdminUserDTO;
import com.zennerix.fossicker.model.param.security.AdminUserParam;
import com.zennerix.fossicker.model.param.security.ModifyPasswordParam;
import com.zennerix.fossicker.model.vo.security.AdminUser;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

public interface AdminUserService {

    AdminUser getCacheUser(String userName);

    void clearCacheUser(String userName);

    AdminUser getUserByToken(String token);

    ResponseJson modifyPassword(ModifyPasswordParam param);

    ResponseJson modifyPasswordByAdmin(AdminUserDTO param);

    /**
     * Both clearCacheUser and removeCacheUser take only a username; this one hands a Message back,
     * and the other returns nothing.
     */
    Message removeCacheUser(String userName);

    Boolean editUserPassWord(AdminUser sysUser);

    PageWarper<AdminUserDTO> queryAdminUsers(AdminUserParam adminUserParam);

    /**
     * 根据 username 查询
     * @param username
     * @return
     */
    AdminUser selectByUsername(String username);

    /**
     * 新增或更新用户
     * @param record
     * @return
     */
    int upsert(AdminUserDTO record);

    /**
     * 更新用户
     * @param user
     * @return
     */
    int updateByPrimaryKeySelective(AdminUser user);

    /**
     * 根据用户id查询
     * @param id UserId
     * @return
     */
    AdminUser selectById(Long id);
}
