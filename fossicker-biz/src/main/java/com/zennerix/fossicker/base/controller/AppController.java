/*
 * Serves the app's basic endpoints under base/app, which are unrelated to the business: an empty
 * liveness check, a version lookup, an audit-status lookup and an advertisement switch. The
 * version and audit endpoints copy the client's BasicParam into an AppVersionParam and pass it to
 * AppVersionService. The switch passes BasicParam straight to AppService. Each result is wrapped
 * with ResponseJson.ok.
 */
package com.zennerix.fossicker.base.controller;

import com.zennerix.fossicker.base.facade.param.AppVersionParam;
import com.zennerix.fossicker.base.facade.vo.AppChannelVersionVO;
import com.zennerix.fossicker.base.service.AppService;
import com.zennerix.fossicker.base.service.AppVersionService;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 一些用于基础的操作，例如心跳检测、app版本检测
 */
@Api(tags = "1-01 app基础服务接口", description = "心跳检测、版本检查等与业务无关的基础服务")
@RestController
@RequestMapping("base/app")
public class AppController {

    private static final Logger log = LogManager.getLogger(AppController.class);

    @Autowired
    private AppVersionService appVersionService;

    @Autowired
    private AppService appService;

    /**
     * The method has no body, so a successful call only shows that the service is reachable, and
     * the response is empty.
     */
    @ApiOperation(value = "1-01-1 心跳检查")
    @GetMapping("hearthbeat")
    public void hearthbeat() {
    }

    @ApiOperation(value = "1-01-2 版本检查",
            notes = "传递基础参数即可，根据返回值判断是否提示用户更新版本。如果result 为 null则没有更新信息 否则根据更新信息提示更新")
    @GetMapping("version")
    public ResponseJson<AppChannelVersionVO> version(BasicParam basicParam) {
        // Spring's BeanUtils.copyProperties copies only the properties whose names and types
        // match, so AppVersionParam gets the client fields it shares with BasicParam.
        AppVersionParam param = new AppVersionParam();
        BeanUtils.copyProperties(basicParam, param);
        // Per the API notes, a null result means no update is offered.
        return ResponseJson.ok(appVersionService.getVersion(param));
    }

    @ApiOperation(value = "1-01-3 提包状态",
            notes = "根据版本号，判断当前版本是否处于提包状态 True 提包中")
    @GetMapping("audit/status")
    public ResponseJson<Boolean> auditStatus(BasicParam basicParam) {
        AppVersionParam param = new AppVersionParam();
        BeanUtils.copyProperties(basicParam, param);
        // True means this version is currently submitted for review.
        return ResponseJson.ok(appVersionService.getAuditStatus(param));
    }

    @ApiOperation(value = "1-01-4 临时接口" , notes = "1.3.1版本 安卓华为平台激励视频无法过审，增加临时接口控制 true：关闭广告 false：开启")
    @GetMapping("swich")
    public ResponseJson<Boolean> swich(BasicParam basicParam){
        // Per the API notes, true means advertisements are turned off and false means they stay
        // on.
        return ResponseJson.ok(appService.advertisementSwitch(basicParam));
    }
}
