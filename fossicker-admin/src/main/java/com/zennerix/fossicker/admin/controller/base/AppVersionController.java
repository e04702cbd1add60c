/*
 * Admin REST endpoints under api/admin/appVersion for paging, viewing, adding and editing app
 * version records and for listing channels. Every call goes to AdminAppVersionService. Reads wrap
 * the service result in ResponseJson.ok. Add and edit instead receive a Message from the service,
 * and the response is built from that Message with its success flag as the body.
 */
package com.zennerix.fossicker.admin.controller.base;

import com.zennerix.fossicker.admin.base.AdminAppVersionService;
import com.zennerix.fossicker.model.dto.base.AppChannelDTO;
import com.zennerix.fossicker.model.dto.base.AppVersionDTO;
import com.zennerix.fossicker.model.param.base.AddAppVersionParam;
import com.zennerix.fossicker.model.param.base.AppVersionParam;
import com.zennerix.fossicker.model.param.base.UpdateAppVersionParam;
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
 * App的版本相关数据获取
 */
@Api(tags = "1-25 [管理]App版本管理", description = "App版本管理的相关操作")
@RestController
@RequestMapping("api/admin/appVersion")
public class AppVersionController {

    /**
     * Field injection: Spring sets this after construction, so the field is only usable once the
     * bean is fully created.
     */
    @Autowired
    private AdminAppVersionService adminAppVersionService;

    /**
     * 获取App版本列表
     *
     * @param param 查询条件
     * @return App版本列表
     */
    @ApiOperation(value = "1-25-1 获取App版本列表", notes = "根据输入参数获取对应的版本数据")
    @GetMapping(value = "/list")
    public ResponseJson<PageWarper<AppVersionDTO>> getAppVersionList(@Validated AppVersionParam param) {
        // @Validated runs bean validation on the query-bound AppVersionParam, and a failing
        // parameter stops the request before the service is called.
        return ResponseJson.ok(adminAppVersionService.getAppVersionList(param));
    }

    /**
     *
     * @param id id
     * @return 版本详情
     */
    @ApiOperation(value = "1-25-2 获取App版本详情", notes = "获取对应的版本详情")
    @ApiImplicitParams({
            // The required flag only affects the API documentation, because id has no
            // @RequestParam and Spring binds it optionally, so a request without it passes null to
            // the service.
            @ApiImplicitParam(name = "id", value = "id", required = true)
    })
    @GetMapping(value = "/detail")
    public ResponseJson<AppVersionDTO> getAppVersionById(Long id) {
        return ResponseJson.ok(adminAppVersionService.getAppVersionById(id));
    }

    /**
     *
     * @param param 新增的版本相关信息
     * @return 添加结果
     */
    @ApiOperation(value = "1-25-3 添加App版本", notes = "添加App版本")
    @PostMapping("add")
    public ResponseJson<Boolean> addAppVersion(@RequestBody @Validated AddAppVersionParam param) {
        // The body is checked with @Validated first, and the service reports its outcome as a
        // Message rather than a plain Boolean.
        Message message = adminAppVersionService.addAppVersion(param);
        // The response takes its content from the Message, and its body is the success flag, so a
        // refused add still returns a response with false.
        return ResponseJson.build(message).body(message.isSuccess());
    }

    /**
     *
     * @param param 编辑的版本相关信息
     * @return 编辑结果
     */
    @ApiOperation(value = "1-25-4 编辑App版本", notes = "编辑App版本")
    @PostMapping("edit")
    public ResponseJson<Boolean> editAppVersion(@RequestBody @Validated UpdateAppVersionParam param) {
        // Same pattern as add: the validated body goes to the service and the Message returned
        // drives the response.
        Message message = adminAppVersionService.editAppVersion(param);
        return ResponseJson.build(message).body(message.isSuccess());
    }

    /**
     * 获取渠道表中所有渠道列表
     *
     * @return 所有渠道ID和名称
     */
    @ApiOperation(value = "1-25-5 获取所有渠道列表", notes = "获取所有渠道列表")
    @GetMapping("channel/listAll")
    public ResponseJson<List<AppChannelDTO>> listAllChannel() {
        // Returns every channel from the service with no paging or filter.
        return ResponseJson.ok(adminAppVersionService.listAllChannel());
    }
}
