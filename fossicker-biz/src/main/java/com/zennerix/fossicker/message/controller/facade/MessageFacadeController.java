/*
 * Internal endpoints that let other services push a message or send an SMS. push first checks
 * PushMessage.valid(); on failure it answers 400 with false, otherwise it hands the message to
 * PushMessageDispatcher and answers 200 with true. sendSmsMsg forwards the phone, template and
 * arguments to SmsFacadeService and reports the returned Message's success flag.
 */
package com.zennerix.fossicker.message.controller.facade;

import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.message.param.SmsMsgSendParam;
import com.zennerix.fossicker.message.push.PushMessageDispatcher;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "8-98 [内部]消息模块相关接口")
@RestController
@RequestMapping("message/facade")
public class MessageFacadeController {

    private final PushMessageDispatcher pushMessageDispatcher;
    private final SmsFacadeService smsFacadeService;

    @Autowired
    public MessageFacadeController(PushMessageDispatcher pushMessageDispatcher, SmsFacadeService smsFacadeService) {
        this.pushMessageDispatcher = pushMessageDispatcher;
        this.smsFacadeService = smsFacadeService;
    }

    @ApiOperation("8-98-1 推送消息")
    @PostMapping("push")
    public ResponseEntity<Boolean> push(@RequestBody PushMessage message) {
        // Validation happens here so the dispatcher never receives a message that fails valid().
        if (!message.valid()) {
            return ResponseEntity.badRequest().body(Boolean.FALSE);
        }
        pushMessageDispatcher.push(message);
        // True is returned as soon as push returns; it carries no delivery result.
        return ResponseEntity.ok(Boolean.TRUE);
    }

    @ApiOperation("8-98-2 发送短消息")
    @PostMapping("send")
    public ResponseEntity<Boolean> sendSmsMsg(@RequestBody SmsMsgSendParam param) {
        Message resMsg = smsFacadeService.sendSms(param.getPhone(), param.getSmsTemp(), param.getArgs());
        // A failed send still yields HTTP 200, so callers must read the false body rather than the
        // status.
        return ResponseEntity.ok(resMsg.isSuccess());
    }

}
