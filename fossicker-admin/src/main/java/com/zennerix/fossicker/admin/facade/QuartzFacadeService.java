package com.zennerix.fossicker.admin.facade;

import com.zennerix.fossicker.admin.facade.fallback.QuartzIntegrationFallbackFactory;
import com.zennerix.fossicker.admin.param.PushMsgBuildParam;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 消息延时发送
 */
@FeignClient(value = "fossicker-biz", fallbackFactory = QuartzIntegrationFallbackFactory.class)
public interface QuartzFacadeService {
    /**
     * 添加延时消息
     */
    @PostMapping("message/facade/time/add/push")
    ResponseEntity<String> addPush(@RequestBody PushMsgBuildParam param);

    /**
     * 删除延时消息
     * @param messageId 消息ID
     */
    @PostMapping("message/facade/time/remove/push")
    ResponseEntity<String> removePush(@RequestParam("messageId") Long messageId);
}
