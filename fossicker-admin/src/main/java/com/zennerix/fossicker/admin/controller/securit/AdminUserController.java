/*
 * Serves admin account endpoints: logout, login that issues a JWT, password changes, and upkeep of
 * admin users, their status and their role links. Login reads the user from adminUserService's
 * cache and compares password hashes. On a match it asks jwtTokenService for a token and
 * adminRoleService for the user's role codes. Saving a user writes the user record first and then
 * rebuilds its role links through adminUserRoleService, so the user id must be known before the
 * links are written. Bad input comes back as a bad-request ResponseJson, not as an exception.
 */
package com.zennerix.fossicker.admin.controller.securit;

import com.zennerix.fossicker.admin.controller.CommonController;
import com.zennerix.fossicker.admin.service.AdminRoleService;
import com.zennerix.fossicker.admin.service.AdminUserRoleService;
import com.zennerix.fossicker.admin.service.AdminUserService;
import com.zennerix.fossicker.admin.service.JwtTokenService;
import com.zennerix.fossicker.model.dto.AdminUserDTO;
import com.zennerix.fossicker.model.dto.LoginSuccessWarper;
import com.zennerix.fossicker.model.param.AdminUserParam;
import com.zennerix.fossicker.model.param.LoginUserParam;
import com.zennerix.fossicker.model.param.ModifyPasswordParam;
import com.zennerix.fossicker.model.vo.AdminRole;
import com.zennerix.fossicker.model.vo.AdminUser;
import com.zennerix.fossicker.model.vo.AdminUserRole;
import com.zennerix.fossicker.model.vo.CurrentUserVo;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.tools.MD5Util;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.logout.SecurityContextLogoutHandler;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-1 [管理]后台用户管理接口", description = "包含用户登录、登出等功能")
@RestController
@RequestMapping("api/admin")
public class AdminUserController extends CommonController {

	@Autowired
	private AdminUserService adminUserService;
	@Autowired
	private AdminRoleService adminRoleService;
	@Autowired
	private AdminUserRoleService adminUserRoleService;
	@Autowired
    private JwtTokenService jwtTokenService;

	@ApiOperation(value = "1-1-1 登出", notes = "")
	@ApiImplicitParam(name = "userName", value = "登出的用户账号", required = false, paramType = "")
	@PostMapping("/logout")
	public ResponseJson logout(@RequestParam String userName, HttpServletRequest request, HttpServletResponse response) {
		// The security context is cleared only when the request carries an authentication, but the
		// cached entry for userName is dropped in both cases.
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		if (auth != null) {
			new SecurityContextLogoutHandler().logout(request, response, auth);
		}
		adminUserService.clearCacheUser(userName);
		return ResponseJson.ok();
	}


    @ApiOperation(value = "1-1-2 用户登录", notes = "登录成功后，将返回的token放到请求头以Authorization为关键字携带，进行后续的操作")
    @PostMapping("toLoginNew")
    public ResponseJson<LoginSuccessWarper> loginAjax(@RequestBody @Validated LoginUserParam sysUser) {
        AdminUser cacheUser = adminUserService.getCacheUser(sysUser.getUsername());
        // A non-zero status marks a disabled account, and such an account is turned away before
        // the password is even hashed; an unknown username falls through to the generic error
        // below.
        if(cacheUser != null && cacheUser.getStatus() != 0){
            return ResponseJson.badReqeuset("该用户已被禁用");
        }
        String encodePwd = MD5Util.hgmd5(sysUser.getPassword());
        // The negated notEquals means the stored hash must equal the hash of the submitted
        // password, and a missing cached user gets the same "wrong username or password" reply, so
        // the two failures look alike to the caller.
        if (null != cacheUser && !StringUtils.notEquals(encodePwd, cacheUser.getPassword())) {
            final String token = jwtTokenService.generateToken(cacheUser);
            LoginSuccessWarper warper = new LoginSuccessWarper();
            warper.setToken(token);
            warper.setUserName(cacheUser.getUsername());
            warper.setRealName(cacheUser.getName());
            // The role codes are taken from every role linked to the user id, in the order
            // selectByUserId returns them.
            List<String> roleCodes = adminRoleService.selectByUserId(cacheUser.getId()).stream().map(AdminRole::getRoleCode).collect(Collectors.toList());
            warper.setRoleList(roleCodes);
            return ResponseJson.ok(warper);
        }
        return ResponseJson.badReqeuset("用户名、密码错误");
    }

    @ApiOperation(value = "1-1-3 修改密码", notes = "")
    @PostMapping(value = "modifyPassword")
    public ResponseJson modifyPassword(@RequestBody @Validated ModifyPasswordParam sysUser) {
        return adminUserService.modifyPassword(sysUser);
	}

	@ResponseBody
	public ResponseJson<PageWarper<AdminUserDTO>> getAdminUserList(AdminUserParam adminUserParam) {
		return ResponseJson.ok(adminUserService.queryAdminUsers(adminUserParam));
	}

	@ResponseBody
	public ResponseJson saveAdminUser(AdminUserDTO adminUserDTO) {
		// Name, username, phone and roleId must all be non-empty, otherwise "parameters empty" is
		// returned and nothing is written.
		if (!StringUtils.isEmpty(adminUserDTO.getName()) && !StringUtils.isEmpty(adminUserDTO.getUsername())
				&& !StringUtils.isEmpty(adminUserDTO.getPhone()) && !StringUtils.isEmpty(adminUserDTO.getRoleId())) {
			AdminUser adminUser = adminUserService.selectByUsername(adminUserDTO.getUsername().trim());
			if (adminUserDTO.getId() != null) {
				// On update, an existing username is accepted only when it belongs to the same id;
				// for example, editing id 5 while that username maps to id 5 passes, but if it
				// maps to id 7 the request is rejected as a duplicate.
				if (adminUser != null && !adminUser.getId().equals(adminUserDTO.getId())) {
					return ResponseJson.badReqeuset("用户名重复");
				}
				// Only the update path stamps update time and the "system" user here; the insert
				// path leaves these fields to upsert.
				adminUserDTO.setUpdateTime(new Date());
				adminUserDTO.setUpdateUser("system");
				adminUserService.updateByPrimaryKeySelective(adminUserDTO);
			} else {
				if (adminUser != null) {
					return ResponseJson.badReqeuset("用户名重复");
				}
				adminUserService.upsert(adminUserDTO);
			}
			// roleId is a comma-separated list, so "1,3" yields role ids 1 and 3. Each entry goes
			// through Integer.parseInt, so an entry like the empty one in "1,,3" throws
			// NumberFormatException after the old links have already been deleted.
			String[] roleIds = adminUserDTO.getRoleId().split(",");
			// 删除该用户的角色关联
			adminUserRoleService.deleteByUserId(adminUserDTO.getId());
			for (String roleId : roleIds) {
				Integer intRoleId = Integer.parseInt(roleId);
				AdminRole adminRole = adminRoleService.selectByPrimaryKey(intRoleId);
				// Role ids with no matching role row are skipped without any error.
				if (adminRole != null) {
					AdminUserRole adminUserRole = new AdminUserRole();
					adminUserRole.setRoleId(intRoleId);
					adminUserRole.setUserId(adminUserDTO.getId());
					adminUserRoleService.insertSelective(adminUserRole);
				}
			}
			return ResponseJson.ok();
		}
		return ResponseJson.badReqeuset("参数为空");
	}

	@ResponseBody
	public ResponseJson updateUserStatus(AdminUser user) {
		if (user.getId() != null && user.getStatus() != null) {
			// Only id and status are copied into a new object, so no other field from the request
			// reaches the update.
			AdminUser adminUser = new AdminUser();
			adminUser.setId(user.getId());
			adminUser.setStatus(user.getStatus());
			adminUserService.updateByPrimaryKeySelective(adminUser);
			return ResponseJson.ok();
		}
		return ResponseJson.badReqeuset("参数为空");
	}

    @ResponseBody
    public ResponseJson<CurrentUserVo> getCurrentUserInfo() {
	    // When CommonController finds no logged-in user, the reply is "please log in again"
	    // instead of user data.
	    AdminUser adminUser = getLoginUser();
	    if (adminUser!=null) {
            CurrentUserVo currentUserVo = new CurrentUserVo(adminRoleService.selectByUserId(adminUser.getId()),
                    adminUser.getId(),adminUser.getUsername(),adminUser.getPhone());
            return ResponseJson.ok(currentUserVo);
        }
	    return ResponseJson.badReqeuset("请重新登录");
    }

    @ResponseBody
    public ResponseJson modifyPasswordByAdmin(AdminUserDTO sysUser) {
        // Validation and the result are left entirely to the service, unlike the self-service
        // modifyPassword, which gets @Validated on its body.
        return adminUserService.modifyPasswordByAdmin(sysUser);
    }

}
