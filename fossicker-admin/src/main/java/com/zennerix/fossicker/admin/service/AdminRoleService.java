package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.dto.AdminRoleDTO;
import com.zennerix.fossicker.model.param.RoleParam;
import com.zennerix.fossicker.model.vo.AdminRole;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.Collection;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;

/**
 * Role lookup and maintenance. Role ids are Integer while user ids are Long, and
 * getUserAuthorities returns Spring Security authorities for a user id.
 */
public interface AdminRoleService {

    /**
     * 参数获得
     * @param roleParam
     * @return
     */
    PageWarper<AdminRoleDTO> selectAll(RoleParam roleParam);

    /**
     * 获得
     * @param roleCode
     * @return
     */
    AdminRole selectByRoleCode(String roleCode);

    /**
     * 插入
     * @param adminRole
     * @return
     */
    int insertSelective(AdminRole adminRole);

    /**
     * 更新
     * @param adminRole
     * @return
     */
    int updateByPrimaryKeySelective(AdminRole adminRole);

    /**
     * 删除
     * @param id
     * @return
     */
    int deleteByPrimaryKey(Integer id);

    /**
     * 获得
     * @param id
     * @return
     */
    AdminRole selectByPrimaryKey(Integer id);

    /**
     * 获得
     * @param userId
     * @return
     */
    List<AdminRole> selectByUserId(Long userId);

    /**
     * 用户权限
     * @param id
     * @return
     */
    Collection<? extends GrantedAuthority> getUserAuthorities(Long id);
}
