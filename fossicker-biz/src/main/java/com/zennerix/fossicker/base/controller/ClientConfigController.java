/*
 * Returns every client configuration entry for the caller's platform as a key-value map under
 * base/client/config. Only the platform field of BasicParam is used. ClientConfigService, injected
 * through the constructor, does the lookup, and its map is wrapped unchanged in an ok response.
 */
package com.zennerix.fossicker.base.controller;

import com.zennerix.fossicker.base.service.ClientConfigService;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-05 客户端对应配置信息", description = "用户客户端获取对应配置信息接口")
@RestController
@RequestMapping("base/client/config")
public class ClientConfigController {

    private static final Logger log = LogManager.getLogger(ClientConfigController.class);

    private final ClientConfigService clientConfigService;

    @Autowired
    public ClientConfigController(ClientConfigService clientConfigService) {
        this.clientConfigService = clientConfigService;
    }

    /**
     * 根据不同的平台获取对应的配置信息
     *
     * @param basicParam 基础信息
     * @return 包含所有配置信息的 Map 集合
     */
    @ApiOperation(value = "1-05-1 获取客户端所有配置信息 key-value形式", notes = "根据不同的平台获取对应的配置信息")
    @GetMapping("all")
    public ResponseJson<Map<String, String>> getAllConfig(BasicParam basicParam) {
        // The other BasicParam fields are ignored, so every caller on the same platform gets the
        // same map whatever its other basic parameters are.
        return ResponseJson.ok(clientConfigService.getAllConfig(basicParam.getPlatform()));
    }
}
