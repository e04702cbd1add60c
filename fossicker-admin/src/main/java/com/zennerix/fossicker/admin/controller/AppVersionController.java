/*
 * Admin endpoints for app versions: paged listing, detail by id, add and edit, plus a list of all
 * channels for the version form. Reads wrap the service result in ResponseJson.ok. Writes get a
 * Message from the service and turn it into the response, so a failed add or edit still yields a
 * response whose body is false. @Validated on the parameters makes Spring run bean validation
 * before the service is called.
 */
package com.zennerix.fossicker.admin.controller;

import com.zennerix.fossicker.admin.service.AdminAppVersionService;
import com.zennerix.fossicker.model.dto.AppChannelDTO;
import com.zennerix.fossicker.model.dto.AppVersionDTO;
import com.zennerix.fossicker.model.param.AddAppVersionParam;
import com.zennerix.fossicker.model.param.AppVersionParam;
import com.zennerix.fossicker.model.param.UpdateAppVersionParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * App版本相关
 */
@Api(tags = "1-25 [管理]App版本管理", description = "App版本管理的相关操作")
@RestController
@RequestMapping("api/admin/appVersion")
public class AppVersionController {

    @Autowired
    private AdminAppVersionService adminAppVersionService;

    /**
     * 获取App版本列表
     * @param param
     */
    @ApiOperation(value = "1-25-1 获取App版本列表", notes = "根据输入参数获取对应的版本数据")
    @GetMapping("/list")
    public ResponseJson<PageWarper<AppVersionDTO>> getAppVersionList(@Validated AppVersionParam param){
        // With @Validated on a query-bound object, constraint failures raise a binding exception
        // before this line, so the service only sees parameters that passed validation.
        return ResponseJson.ok(adminAppVersionService.getAppVersionList(param));
    }

    /**
     * 获取App版本详情
     * @param id
     * @return
     */
    @ApiOperation(value = "1-25-2 获取App版本详情", notes = "获取对应的版本详情")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "id", required = true)
    })
    @GetMapping("/detail")
    public ResponseJson<AppVersionDTO> getAppVersionById(Long id){
        // The id comes from the query string. The required flag above only affects the Swagger
        // docs, so Spring binds a missing id as null and passes it on to the service.
        return ResponseJson.ok(adminAppVersionService.getAppVersionById(id));
    }

    /**
     * 添加App版本
     * @param param
     */
    @ApiOperation(value = "1-25-3 添加App版本", notes = "添加App版本")
    @PostMapping("add")
    public ResponseJson<Boolean> addAppVersion(@RequestBody @Validated AddAppVersionParam param){
        Message message = adminAppVersionService.addAppVersion(param);
        // build(message) derives the response from the service's Message, and body attaches its
        // success flag, so the client gets both the message and true or false.
        return ResponseJson.build(message).body(message.isSuccess());
    }

    /**
     * 编辑App版本
     * @param param
     */
    @ApiOperation(value = "1-25-4 编辑App版本", notes = "编辑App版本")
    @PostMapping("edit")
    public ResponseJson<Boolean> editAppVersion(@RequestBody @Validated UpdateAppVersionParam param){
        Message message = adminAppVersionService.editAppVersion(param);
        // Same conversion as add: the outcome of the edit is sent as the Message plus a boolean
        // body.
        return ResponseJson.build(message).body(message.isSuccess());
    }

    /**
     * 获取所有渠道列表
     * @return
     */
    @ApiOperation(value = "1-25-5 获取所有渠道列表", notes = "获取所有渠道列表")
    @GetMapping("channel/listAll")
    public ResponseJson<List<AppChannelDTO>> listAllChannel(){
        return ResponseJson.ok(adminAppVersionService.listAllChannel());
    }
}
