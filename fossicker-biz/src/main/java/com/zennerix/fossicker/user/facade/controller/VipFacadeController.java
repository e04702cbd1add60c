/*
 * Serves two internal GET lookups under facade/user. A VIP check goes to VipFacadeService and a
 * user-info fetch goes to UserInfoFacadeService. Each result is wrapped in ResponseJson.ok with no
 * further processing.
 */
package com.zennerix.fossicker.user.facade.controller;

import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "9-50 用户相关内部接口", description="用户相关内部接口")
@RequestMapping("facade/user")
@AllArgsConstructor
public class VipFacadeController {
	
	/**
	 * Both final fields are set by the Lombok all-args constructor, which Spring uses for
	 * injection.
	 */
	private final VipFacadeService vipFacadeService;
	
	private final UserInfoFacadeService userInfoFacadeService;

	@ApiOperation(value = "9-50-01 是否是vip", notes = "是否是vip")
	@GetMapping("isVip/{userId}")
	public ResponseJson<Boolean> isVip(@PathVariable("userId") Long userId) {
		// The userId is taken from the path, and the service's answer is returned unchanged.
		return ResponseJson.ok(vipFacadeService.isVip(userId));
	}
	
	@ApiOperation(value = "9-50-02 通过id获取用户信息", notes = "通过id获取用户信息")
	@GetMapping("info/{userId}")
	public ResponseJson<UserInfoDto> userInfo(@PathVariable("userId") Long userId) {
		// The result of getUserById is passed through with no mapping or checks.
		return ResponseJson.ok(userInfoFacadeService.getUserById(userId));
	}
}
