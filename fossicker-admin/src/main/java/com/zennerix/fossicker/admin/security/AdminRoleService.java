package com.zennerix.fossicker.admin.security;

import com.zennerix.fossicker.model.dto.security.AdminRoleDTO;
import com.zennerix.fossicker.model.param.security.RoleParam;
import com.zennerix.fossicker.model.vo.security.AdminRole;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.Collection;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;

public interface AdminRoleService {

    /**
     * 根据条件查询约束角色
     * @param roleParam
     * @return
     */
    PageWarper<AdminRoleDTO> selectAll(RoleParam roleParam);

    /**
     * 角色code确定角色
     * @param roleCode
     * @return
     */
    AdminRole selectByRoleCode(String roleCode);

    /**
     * 新增角色
     * @param adminRole
     * @return
     */
    int insertSelective(AdminRole adminRole);

    /**
     * 根据adminRole更新对象的属性
     * @param adminRole 不为空的更新
     * @return
     */
    int updateByPrimaryKeySelective(AdminRole adminRole);

    /**
     * 根据角色id删除单个角色
     * @param roleId
     * @return
     */
    int deleteByPrimaryKey(Integer roleId);

    /**
     * 根据id查询角色信息
     * @param roleId id
     * @return
     */
    AdminRole selectByPrimaryKey(Integer roleId);

    /**
     * 根据用户id查询角色信息
     * @param id  userId
     * @return
     */
    List<AdminRole> selectByUserId(Long id);

    Collection<? extends GrantedAuthority> getUserAuthorities(Long userId);
}
