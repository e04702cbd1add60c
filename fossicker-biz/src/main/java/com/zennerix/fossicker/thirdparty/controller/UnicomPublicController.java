/*
 * Gives external callers the Unicom package lists from UnicomPackageService, in a general form and
 * an app form, wrapped in ResponseJson. Both handlers sit under a path whose first segment is
 * {version}, and both are tagged ApiVersion(1).
 */
package com.zennerix.fossicker.thirdparty.controller;

import com.zennerix.fossicker.thirdparty.model.dto.UnicomPackageDTO;
import com.zennerix.fossicker.thirdparty.model.param.UnicomPackageParam;
import com.zennerix.fossicker.thirdparty.service.UnicomPackageService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 联通权益信息获取接口
 **/
@Api(tags = "3-08 面向联通的开放接口",description = "联通权益信息获取相关接口")
@RestController
@RequestMapping("{version}/thirdparty/public/package")
public class UnicomPublicController {

    /**
     * Field-injected service that both handlers delegate to.
     */
    @Autowired
    private UnicomPackageService service;

    @ApiOperation("3-08-1 获取权益包")
    @ApiVersion(1)
    @GetMapping
    public ResponseJson<List<UnicomPackageDTO>> get(UnicomPackageParam param) {
        // The query parameters are bound into UnicomPackageParam, and the list from infoList is
        // returned as-is.
        return ResponseJson.ok(service.infoList(param));
    }

    @ApiOperation("3-08-2 获取权益包App")
    @ApiVersion(1)
    @GetMapping(value = "app")
    public ResponseJson<List<UnicomPackageDTO>> getForApp(UnicomPackageParam param) {
        // Same binding as get, but the list comes from infoListForApp.
        return ResponseJson.ok(service.infoListForApp(param));
    }
}
