/*
 * Manages pop-up windows under api/admin/popUp by delegating to PopUpService. List and detail wrap
 * the service result in ResponseJson.ok. Update, create and delete return the service's own
 * ResponseJson unchanged, so the service decides the status and message of those responses. Write
 * bodies pass bean validation first, and a failure ends the request before the service is called.
 */
package com.zennerix.fossicker.admin.controller;

import com.zennerix.fossicker.admin.service.PopUpService;
import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.PopUpCreateParam;
import com.zennerix.fossicker.model.param.PopUpListParam;
import com.zennerix.fossicker.model.param.PopUpUpdateParam;
import com.zennerix.fossicker.model.vo.PopUpWindowsDetailVO;
import com.zennerix.fossicker.model.vo.PopUpWindowsListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 弹窗管理接口
 */
@RestController
@RequestMapping("api/admin/popUp")
@Api(tags = "1-51 [管理]弹窗管理", description = "弹窗管理")
public class PopUpController {

    /**
     * Field injection, so Spring sets this after construction rather than through a constructor as
     * in LotteryController and MaterialController.
     */
    @Autowired
    private PopUpService popUpService;

    /**
     * Mapped to the controller's base path with GET; query parameters bind onto PopUpListParam.
     */
    @GetMapping
    @ApiOperation(value = "1-51-1 获取弹窗列表", notes = "根据查询参数获取弹窗列表")
    public ResponseJson<PageWarper<PopUpWindowsListVO>> list(PopUpListParam param) {
        return ResponseJson.ok(popUpService.list(param));
    }

    @GetMapping("detail/{popUpid}")
    @ApiOperation(value = "1-51-2 获取弹窗详情", notes = "根据id获取弹窗详情")
    public ResponseJson<PopUpWindowsDetailVO> detail(@PathVariable Long popUpid) {
        // popUpid is bound by argument name, so renaming either the argument or the {popUpid}
        // placeholder on its own breaks the binding.
        return ResponseJson.ok(popUpService.detail(popUpid));
    }

    @PostMapping("update")
    @ApiOperation(value = "1-51-3 编辑弹窗", notes = "编辑弹窗")
    public ResponseJson update(@RequestBody @Validated PopUpUpdateParam param) {
        return popUpService.update(param);
    }

    @PostMapping("create")
    @ApiOperation(value = "1-51-4 创建弹窗", notes = "创建弹窗")
    public ResponseJson create(@RequestBody @Validated PopUpCreateParam param) {
        return popUpService.create(param);
    }

    @PostMapping("delete")
    @ApiOperation(value = "1-51-5 删除弹窗", notes = "根据id删除弹窗")
    public ResponseJson delete(@RequestBody @Validated IdParam param) {
        // Only the id is unpacked from IdParam here, whereas the material and rule controllers
        // pass the whole IdParam to their services.
        return popUpService.delete(param.getId());
    }
}
