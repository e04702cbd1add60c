/*
 * Hands out an Aliyun OSS access token produced by AliyunOssTokenService, wrapped in a
 * ResponseJson success envelope.
 */
package com.zennerix.fossicker.thirdparty.controller;

import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.oss.dto.OSSToken;
import com.zennerix.newidea.component.oss.service.AliyunOssTokenService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 阿里云oss-token生成接口
 **/
@Api(tags = "3-03 oss-token接口", description = "ossToken生成接口相关操作")
@RestController
@RequestMapping("thirdparty/public/oss")
public class OssTokenController {

    @Autowired
    private AliyunOssTokenService aliyunOssTokenService;

    @ApiOperation(value = "3-03-1 获取ossToken，有效期半个小时",notes = "获取ossToken")
    @GetMapping("token")
    public ResponseJson<OSSToken> getRandomDomain() {

        // Each call asks the service for a token, and the controller itself does no caching. The
        // method name getRandomDomain does not describe what it returns.
        return ResponseJson.ok(aliyunOssTokenService.getOssToken());
    }
}
