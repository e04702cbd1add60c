/*
 * Manages pop-up materials under api/admin/popUp/material with a paged list, detail by id, and
 * validated create, update and delete. It adds listAll for every material the service counts as
 * usable. List, detail and listAll wrap the service result in ResponseJson.ok, while update,
 * create and delete hand back the service's own ResponseJson. The injected PopUpMaterialService is
 * the only thing the endpoints share.
 */
package com.zennerix.fossicker.admin.controller;

import com.zennerix.fossicker.admin.service.PopUpMaterialService;
import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.PopUpMaterialCreateParam;
import com.zennerix.fossicker.model.param.PopUpMaterialListParam;
import com.zennerix.fossicker.model.param.PopUpMaterialUpdateParam;
import com.zennerix.fossicker.model.vo.PopUpMaterialDetailVO;
import com.zennerix.fossicker.model.vo.PopUpMaterialListAllVO;
import com.zennerix.fossicker.model.vo.PopUpMaterialListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 弹窗素材管理接口
 */
@RestController
@RequestMapping("api/admin/popUp/material")
@Api(tags = "1-52 [管理]弹窗素材管理", description = "弹窗素材管理")
public class PopUpMaterialController {

    @Autowired
    private PopUpMaterialService popUpMaterialService;

    @GetMapping
    @ApiOperation(value = "1-52-1 获取弹窗素材列表", notes = "根据查询参数获取弹窗素材列表")
    public ResponseJson<PageWarper<PopUpMaterialListVO>> list(PopUpMaterialListParam param) {
        // Query parameters bind onto PopUpMaterialListParam; a request with none reaches the
        // service with those fields unset.
        return ResponseJson.ok(popUpMaterialService.list(param));
    }

    @GetMapping("detail/{popUpMaterialId}")
    @ApiOperation(value = "1-52-2 获取弹窗素材详情", notes = "根据id获取弹窗素材详情")
    public ResponseJson<PopUpMaterialDetailVO> detail(@PathVariable Long popUpMaterialId){
        // popUpMaterialId must match the {popUpMaterialId} placeholder and convert to Long, or the
        // service is never reached.
        return ResponseJson.ok(popUpMaterialService.detail(popUpMaterialId));
    }

    @PostMapping("update")
    @ApiOperation(value = "1-52-3 更新弹窗素材", notes = "更新弹窗素材")
    public ResponseJson update(@RequestBody @Validated PopUpMaterialUpdateParam param){
        return popUpMaterialService.update(param);
    }

    @PostMapping("create")
    @ApiOperation(value = "1-52-4 创建弹窗素材", notes = "创建弹窗素材")
    public ResponseJson create(@RequestBody @Validated PopUpMaterialCreateParam param){
        // Bean validation has already run on the body before this line, and the service builds the
        // whole response, so both success and error codes come from it.
        return popUpMaterialService.create(param);
    }

    @PostMapping("delete")
    @ApiOperation(value = "1-52-5 删除弹窗素材", notes = "根据id删除弹窗素材")
    public ResponseJson delete(@RequestBody @Validated IdParam param){
        // The whole IdParam is passed, so the service reads the id itself instead of receiving a
        // bare Long.
        return popUpMaterialService.delete(param);
    }

    @GetMapping("listAll")
    @ApiOperation(value = "1-52-6 获取所有可用弹窗素材列表", notes = "无需查询参数，获取所有可用弹窗素材列表")
    public ResponseJson<List<PopUpMaterialListAllVO>> listAll(){
        // Takes no parameters and is not paged, so the size of the result depends entirely on what
        // the service returns.
        return ResponseJson.ok(popUpMaterialService.listAll());
    }
}
