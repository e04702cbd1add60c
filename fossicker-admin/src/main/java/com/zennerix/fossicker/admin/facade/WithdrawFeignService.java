/*
 * Declares an OpenFeign client for the fossicker-biz withdrawal endpoints: a general withdraw and
 * a WeChat one. Both take the same WithdrawParam as a JSON body and return a WechatWithdrawDTO
 * inside a ResponseJson envelope.
 */
package com.zennerix.fossicker.admin.facade;

import com.zennerix.fossicker.admin.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.admin.facade.fallback.WithdrawFallbackFactory;
import com.zennerix.fossicker.admin.param.WithdrawParam;
import com.zennerix.fossicker.vo.ResponseJson;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * On failure, WithdrawFallbackFactory logs the cause and rethrows it, so a failed withdrawal
 * reaches the caller as an exception rather than as an empty result.
 */
@FeignClient(value = "fossicker-biz", fallbackFactory = WithdrawFallbackFactory.class)
public interface WithdrawFeignService {

    /**
     * 提现 (主)
     * @param withdrawParam param
     * @return 提现结果
     */
    @PostMapping("thirdparty/internal/withdraw")
    ResponseJson<WechatWithdrawDTO> withdraw(@RequestBody WithdrawParam withdrawParam);

    /**
     * 微信提现
     * @param withdrawParam param
     * @return 提现结果
     */
    @PostMapping("thirdparty/internal/withdraw/wechat")
    ResponseJson<WechatWithdrawDTO> wechatWithdraw(@RequestBody WithdrawParam withdrawParam);

}
