/*
 * Exposes one internal GET endpoint, facade/user/virtual/list. It returns as many virtual users as
 * the num query parameter asks for, by delegating to VirtualUserFacadeService.
 */
package com.zennerix.fossicker.user.facade.controller;

import com.zennerix.fossicker.user.facade.VirtualUserFacadeService;
import com.zennerix.fossicker.user.model.entity.VirtualUserBean;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "9-51 虚拟用户相关内部接口", description = "虚拟用户相关内部接口")
@RequestMapping("facade/user/virtual")
public class VirtualUserFacadeController {
	/**
	 * Uses field injection, unlike the constructor injection in the other facade controllers.
	 */
	@Autowired
	private VirtualUserFacadeService virtualUserFacadeService;
	
	@GetMapping("list")
	@ApiOperation(value = "9-51-01 查询给定数量的随机虚拟用户", notes = "查询给定数量的随机虚拟用户")
	public ResponseJson<List<VirtualUserBean>> listVirtualUser(@RequestParam("num") Integer num) {
		// @RequestParam makes num required, so Spring rejects a request without it before this
		// runs. Its range is not checked here.
		return ResponseJson.ok(virtualUserFacadeService.listVirtualUser(num));
	}

}
