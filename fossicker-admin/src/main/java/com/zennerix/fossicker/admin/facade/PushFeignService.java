/*
 * Declares an OpenFeign client that asks the fossicker-biz service to send an app push message or
 * an SMS message, each as a POST with a JSON body. When a call fails, PushFallbackFactory answers
 * instead with an HTTP 400 response whose body is FALSE.
 */
package com.zennerix.fossicker.admin.facade;

import com.zennerix.fossicker.admin.facade.fallback.PushFallbackFactory;
import com.zennerix.fossicker.message.param.SmsMsgSendParam;
import com.zennerix.fossicker.vo.PushMessage;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 消息发送
 */
@FeignClient(value = "fossicker-biz", fallbackFactory = PushFallbackFactory.class)
public interface PushFeignService {
    /**
     * 推送消息
     */
    @ApiOperation(value = "8-98-1 推送消息")
    @PostMapping("message/facade/push")
    ResponseEntity<Boolean> push(@RequestBody PushMessage message);

    @ApiOperation(value = "8-98-2 发送短消息")
    @PostMapping("message/facade/send")
    ResponseEntity<Boolean> sendSmsMsg(@RequestBody SmsMsgSendParam param);
}
