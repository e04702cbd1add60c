/*
 * Exposes two public endpoints under thirdparty/public/xiaoju that pass the request to
 * XiaojuService and turn the returned Message into an HTTP response. On success each one pulls its
 * DTO out of the Message by a fixed key. On failure the link endpoint returns the message text as
 * a bad request, while the oauthcode endpoint returns an empty 400.
 */
package com.zennerix.fossicker.thirdparty.controller;

import com.zennerix.fossicker.thirdparty.model.dto.XiaojuAuthDTO;
import com.zennerix.fossicker.thirdparty.model.dto.XiaojuLinkDTO;
import com.zennerix.fossicker.thirdparty.model.param.XiaojuAuthParam;
import com.zennerix.fossicker.thirdparty.service.XiaojuService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "3-07 小桔加油相关接口 【占个位】", description = "小桔加油相关接口")
@RestController
@RequestMapping("thirdparty/public/xiaoju")
public class XiaojuController {
    private static final Logger log = LoggerFactory.getLogger(XiaojuController.class);

    @Autowired
    private XiaojuService xiaojuService;

    @PostMapping("user/auth")
    @ApiOperation(value = "3-07-01 获得链接", notes = "根据手机号获得小桔加油链接")
    public ResponseJson<XiaojuLinkDTO> getXiaojuLink(@RequestBody XiaojuAuthParam xiaojuAuthParam) {
        // The DTO is read by the key "xiaojuLinkDTO", so the service must store its result under
        // exactly that key.
        Message message = xiaojuService.getXiaojuLink(xiaojuAuthParam);
        if (message.isSuccess()) {
            return  ResponseJson.ok(message.getParam("xiaojuLinkDTO"));
        }
        // The last text held in the Message becomes the bad-request message the caller sees.
        return ResponseJson.badReqeuset(message.getLastMessage());
    }
    
    @GetMapping("/oauthcode/get")
    @ApiOperation(value = "3-07-02 获得oauthcode", notes = "根据手机号获取oauthcode")
    public ResponseEntity<XiaojuAuthDTO> getOauthcode(String encryptPhone){
        Message message = xiaojuService.getOauthcode(encryptPhone);
        if(message.isSuccess()){
            return ResponseEntity.ok(message.getParam("xiaojuAuthDTO"));
        }
        // The service's failure text is dropped here: the caller gets only a 400 with no body.
        return ResponseEntity.badRequest().build();
    }
}
