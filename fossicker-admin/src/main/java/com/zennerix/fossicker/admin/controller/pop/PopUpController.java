/*
 * Provides admin endpoints for pop-up windows: a paged list, detail by id, create, update and
 * delete, all through PopUpService. The read endpoints wrap the service result with
 * ResponseJson.ok. The write endpoints return the service's own ResponseJson, so the service
 * decides between success and error. Write bodies are JSON and are checked by @Validated, so a
 * constraint failure stops the request before the service is called.
 */
package com.zennerix.fossicker.admin.controller.pop;

import com.zennerix.fossicker.admin.pop.PopUpService;
import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.pop.PopUpCreateParam;
import com.zennerix.fossicker.model.param.pop.PopUpListParam;
import com.zennerix.fossicker.model.param.pop.PopUpUpdateParam;
import com.zennerix.fossicker.model.vo.pop.PopUpWindowsDetailVO;
import com.zennerix.fossicker.model.vo.pop.PopUpWindowsListVO;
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
 * @Description 弹窗相关接口
 *
 **/
@RestController
@RequestMapping("api/admin/popUp")
@Api(tags = "1-51 [管理]弹窗管理", description = "弹窗管理")
public class PopUpController {

    /**
     * Field injection. The controller keeps no state of its own besides this service.
     */
    @Autowired
    private PopUpService popUpService;

    @GetMapping
    @ApiOperation(value = "1-51-1 获取弹窗列表", notes = "根据查询参数获取弹窗列表")
    public ResponseJson<PageWarper<PopUpWindowsListVO>> list(PopUpListParam param) {
        return ResponseJson.ok(popUpService.list(param));
    }

    @GetMapping(value = "detail/{popUpid}")
    @ApiOperation(value = "1-51-2 获取弹窗详情", notes = "根据id获取弹窗详情")
    public ResponseJson<PopUpWindowsDetailVO> detail(@PathVariable Long popUpid) {
        return ResponseJson.ok(popUpService.detail(popUpid));
    }

    @PostMapping(value = "update")
    @ApiOperation(value = "1-51-3 编辑弹窗", notes = "编辑弹窗")
    public ResponseJson update(@RequestBody @Validated PopUpUpdateParam param) {
        // Returns the service's response as is, with no extra wrapping.
        return popUpService.update(param);
    }

    @PostMapping(value = "create")
    @ApiOperation(value = "1-51-4 创建弹窗", notes = "创建弹窗")
    public ResponseJson create(@RequestBody @Validated PopUpCreateParam param) {
        return popUpService.create(param);
    }

    @PostMapping(value = "delete")
    @ApiOperation(value = "1-51-5 删除弹窗", notes = "根据id删除弹窗")
    public ResponseJson delete(@RequestBody @Validated IdParam param) {
        // Only the id is taken from the validated IdParam and passed on.
        return popUpService.delete(param.getId());
    }

}
