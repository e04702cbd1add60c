/*
 * Serves admin roles from AdminRoleMapper and turns a user's roles into Spring Security
 * authorities. The role list for each user is read through a Redis hash: selectByUserId tries the
 * cache first and fills it from the mapper, and getUserAuthorities builds on it. The insert,
 * update and delete methods here call only the mapper and leave cached lists as they are.
 */
package com.zennerix.fossicker.admin.security.impl;

import com.zennerix.fossicker.admin.domain.AdminRoleMapper;
import com.zennerix.fossicker.admin.security.AdminRoleService;
import com.zennerix.fossicker.model.dto.security.AdminRoleDTO;
import com.zennerix.fossicker.model.param.security.RoleParam;
import com.zennerix.fossicker.model.vo.security.AdminRole;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.vo.PageWarper;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 配置角色类实现
 */
@Service
public class AdminRoleServiceImpl implements AdminRoleService {

    private AdminRoleMapper adminRoleMapper;
    /**
     * Holds the role list for each user in one hash under the key from getRoleKey, with one field
     * per user id.
     */
    private RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    public AdminRoleServiceImpl(AdminRoleMapper adminRoleMapper, RedisHashMapAdapter redisHashMapAdapter) {
        this.adminRoleMapper = adminRoleMapper;
        this.redisHashMapAdapter = redisHashMapAdapter;
    }

    @Override
    public PageWarper<AdminRoleDTO> selectAll(RoleParam roleParam) {
        // No paging is started here; the wrapper takes whatever the mapper's selectAll returns for
        // roleParam.
        return new PageWarper<>(adminRoleMapper.selectAll(roleParam));
    }

    @Override
    public AdminRole selectByRoleCode(String roleCode) {
        return adminRoleMapper.selectByRoleCode(roleCode);
    }

    @Override
    public int insertSelective(AdminRole adminRole) {
        return adminRoleMapper.insertSelective(adminRole);
    }

    @Override
    public int updateByPrimaryKeySelective(AdminRole adminRole) {
        return adminRoleMapper.updateByPrimaryKeySelective(adminRole);
    }

    @Override
    public int deleteByPrimaryKey(Integer roleId) {
        return adminRoleMapper.deleteByPrimaryKey(roleId);
    }

    @Override
    public AdminRole selectByPrimaryKey(Integer roleId) {
        return adminRoleMapper.selectByPrimaryKey(roleId);
    }

    @Override
    public List<AdminRole> selectByUserId(Long id) {
        TypeReference<List<AdminRole>> typeReference = new TypeReference<List<AdminRole>>() {
        };
        // 缓存后台角色
        List<AdminRole> permissions = redisHashMapAdapter.get(getRoleKey(), id.toString(), typeReference);
        // An absent or empty cache entry falls back to the database. An empty database result is
        // not cached, so a user with no roles queries the mapper on every call.
        if (CollectionUtils.isEmpty(permissions)) {
            permissions = adminRoleMapper.selectByUserId(id);
            if (!CollectionUtils.isEmpty(permissions)) {
                redisHashMapAdapter.put(getRoleKey(), id.toString(), permissions);
            }
        }
        return permissions;
    }

    @Override
    public Collection<? extends GrantedAuthority> getUserAuthorities(Long userId) {
        List<AdminRole> permissions = selectByUserId(userId);
        // Each role code gets the ROLE_ prefix that Spring Security's role checks expect; e.g.
        // code ADMIN becomes authority ROLE_ADMIN.
        Collection<? extends GrantedAuthority> authorities = permissions.stream()
                .map(permission -> new SimpleGrantedAuthority("ROLE_" + permission.getRoleCode()))
                .collect(Collectors.toList());
        return authorities;
    }

    private KeyGenerator getRoleKey() {
        // Builds the same three-part key on every call, so the read and the write in
        // selectByUserId use the same hash.
        return DefaultKeyGenerator.build("admin", "role", "user");
    }
}
