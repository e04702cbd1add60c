/*
 * Submits a withdrawal request to the withdraw Feign client and returns the unwrapped result, with
 * no checks or changes on this side.
 */
package com.zennerix.fossicker.admin.integration;

import com.zennerix.fossicker.admin.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.admin.facade.WithdrawFeignService;
import com.zennerix.fossicker.admin.param.WithdrawParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 提现服务
 *
 */
@Service
public class WithdrawIntegrationService {
    @Autowired
    private WithdrawFeignService withdrawFeignService;

    public WechatWithdrawDTO withdraw(WithdrawParam withdrawParam){
    	// The result read from the client's response, including null, goes straight to the caller.
    	return this.withdrawFeignService.withdraw(withdrawParam).getResult();
    }
}
