/*
 * Exposes account transactions over HTTP: a POST to facade/user/account/transaction hands the JSON
 * body to AccountFacadeService.accountTransaction and wraps the returned Message in
 * ResponseJson.ok.
 */
package com.zennerix.fossicker.user.facade.controller;

import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.param.AccountTransactionParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags="9-51 虚拟用户相关内部接口",description="虚拟用户相关内部接口")
@RequestMapping("facade/user/account")
@AllArgsConstructor
public class UserAccountFacadeController {
	
	/**
	 * Set by the Lombok all-args constructor, so Spring injects it through the constructor.
	 */
	private AccountFacadeService accountFacadeService;
	
	@PostMapping("transaction")
	public ResponseJson<Message> accountTransaction(@RequestBody AccountTransactionParam param){
		Message message = accountFacadeService.accountTransaction(param);
		// Whatever outcome the Message carries is passed through inside ok; this method does not
		// check it.
		return ResponseJson.ok(message);
	}
}
