/*
 * Loads admin users through a Redis read-through cache keyed by user name, and resolves users from
 * login tokens. It also manages passwords and account records, hashing every stored password with
 * MD5Util.hgmd5. Password changes write the database first and then drop the cache entry, so the
 * next getCacheUser reloads the new row with a fresh reset time. Paging, upsert and selective
 * updates go straight to the mapper.
 */
package com.zennerix.fossicker.admin.security.impl;

import com.zennerix.fossicker.admin.domain.AdminUserMapper;
import com.zennerix.fossicker.admin.security.AdminRoleService;
import com.zennerix.fossicker.admin.security.AdminUserService;
import com.zennerix.fossicker.admin.security.JwtTokenService;
import com.zennerix.fossicker.model.dto.security.AdminUserDTO;
import com.zennerix.fossicker.model.param.security.AdminUserParam;
import com.zennerix.fossicker.model.param.security.ModifyPasswordParam;
import com.zennerix.fossicker.model.vo.security.AdminUser;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.tools.MD5Util;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.PageHelper;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminUserServiceImpl implements AdminUserService {

    private RedisStringAdapter redisStringAdapter;

    private AdminUserMapper adminUserMapper;

    private JwtTokenService jwtTokenService;

    private AdminRoleService adminRoleService;

    @Autowired
    public AdminUserServiceImpl(RedisStringAdapter redisStringAdapter, AdminUserMapper adminUserMapper,
        JwtTokenService jwtTokenService, AdminRoleService adminRoleService) {
        this.redisStringAdapter = redisStringAdapter;
        this.adminUserMapper = adminUserMapper;
        this.jwtTokenService = jwtTokenService;
        this.adminRoleService = adminRoleService;
    }

    @Override
    public AdminUser getCacheUser(String userName) {
        KeyGenerator key = getCacheKey(userName);

        // On a cache miss the row is read from the database and cached with resetTime set to now.
        // A user missing from both returns null and nothing is cached, so every later lookup for
        // that name hits the database again.
        AdminUser user =  redisStringAdapter.get(key, AdminUser.class);

        if (null == user) {
            user = adminUserMapper.getByUserName(userName);
            if (null != user) {
                user.setResetTime(new Date());

                redisStringAdapter.set(key, user);
            }
        }

        return user;
    }

    @Override
    public void clearCacheUser(String userName) {
        KeyGenerator key = getCacheKey(userName);

        redisStringAdapter.remove(key);
    }

    @Override
    public AdminUser getUserByToken(String token) {
        // A blank token yields an empty user rather than null, while a non-blank token whose user
        // name is unknown yields null from getCacheUser.
        if (StringUtils.isBlank(token)) {
            return new AdminUser();
        }
        // Throws when the token is invalid or expired, per the token service contract; callers
        // such as the token filter catch it.
        String userName = jwtTokenService.getUsernameFromToken(token);
        return getCacheUser(userName);
    }

    /**
     * 修改密码
     * @param param
     * @return ResponseJson
     */
    @Override
    public ResponseJson modifyPassword(ModifyPasswordParam param) {

        String oldPassword = MD5Util.hgmd5(param.getOldPassword());
        String newPassword = MD5Util.hgmd5(param.getNewPassword());

        AdminUser oldSysUser = adminUserMapper.getByUserName(param.getUsername());

        if (null == oldSysUser) {
            return ResponseJson.badReqeuset("用户不存在");
        }

        // The checks run in order: the user exists, the stored hash equals the hashed old
        // password, and the hashed new password differs from the stored one. The first check that
        // fails returns a bad-request response.
        if (!oldSysUser.getPassword().equals(oldPassword)) {
            return ResponseJson.badReqeuset("原密码输入不正确");
        }

        if (oldSysUser.getPassword().equals(newPassword)) {
            return ResponseJson.badReqeuset("新密码不能和旧密码相同");
        }

        //保存数据到DB
        oldSysUser.setPassword(newPassword);
        // Cache removal follows the database write, so any refill after it reads the new password
        // hash.
        editUserPassWord(oldSysUser);
        //清除缓存
        removeCacheUser(param.getUsername());
        return ResponseJson.ok("密码修改成功");
    }


    /**
     * 修改密码
     * -- 后台管理员修改密码
     * -- 无需验证旧密码
     * @param param
     * @return ResponseJson
     */
    @Override
    public ResponseJson modifyPasswordByAdmin(AdminUserDTO param) {

        // Same flow as modifyPassword, without the old-password and same-password checks.
        String newPassword = MD5Util.hgmd5(param.getNewPassword());

        AdminUser oldSysUser = adminUserMapper.getByUserName(param.getUsername());

        if (null == oldSysUser) {
            return ResponseJson.badReqeuset("用户不存在");
        }

        //保存数据到DB
        oldSysUser.setPassword(newPassword);
        editUserPassWord(oldSysUser);
        //清除缓存
        removeCacheUser(param.getUsername());
        return ResponseJson.ok("密码修改成功");
    }

    private KeyGenerator getCacheKey(String userName) {
        // clearCacheUser and removeCacheUser both delete this same key, built from admin, user and
        // the user name.
        return DefaultKeyGenerator.build("admin", "user", userName);
    }

    @Override
    public Message removeCacheUser(String userName) {
        return Message.build(redisStringAdapter.remove(getCacheKey(userName)));
    }

    @Override
    public Boolean editUserPassWord (AdminUser sysUser) {
        return adminUserMapper.editUserPassWord(sysUser);
    }

    @Override
    public PageWarper<AdminUserDTO> queryAdminUsers(AdminUserParam adminUserParam) {
        Preconditions.checkArgument(adminUserParam != null);
        // startPage applies to the next query on this thread, so it must sit directly before
        // queryAdminUser. A null param fails earlier with IllegalArgumentException.
        PageHelper.startPage(adminUserParam.getPageNum(), adminUserParam.getPageSize());
        List<AdminUserDTO> list = adminUserMapper.queryAdminUser(adminUserParam);
        PageWarper<AdminUserDTO> pageWarper = new PageWarper<>(list);
        return pageWarper;
    }

    @Override
    public AdminUser selectByUsername(String username) {
        return adminUserMapper.selectByUsername(username);
    }

    @Override
    public int upsert(AdminUserDTO user) {
        // upsert always hashes the given password, so callers pass plain text.
        String password = MD5Util.hgmd5(user.getPassword());
        user.setPassword(password);
        return adminUserMapper.upsert(user);
    }

    @Override
    public int updateByPrimaryKeySelective(AdminUser record) {
        // A blank password is nulled so the selective update leaves the stored hash unchanged, and
        // otherwise the plain text is hashed. For example, an empty string keeps the old password.
        if (StringUtils.isBlank(record.getPassword())) {
            record.setPassword(null);
        } else {
            String password = MD5Util.hgmd5(record.getPassword());
            record.setPassword(password);
        }
        return adminUserMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public AdminUser selectById(Long id) {
        return adminUserMapper.selectById(id);
    }
}
