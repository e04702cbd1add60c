/*
 * Provides admin endpoints for pop-up rules: a paged list, detail by id, create, update, delete,
 * and an unpaged listAll. All of them go through PopUpRuleService. List, detail and listAll wrap
 * the service result with ResponseJson.ok. Create, update and delete return the service's own
 * ResponseJson, so the service picks success or error. Write bodies are JSON and are checked by
 * @Validated first, so an invalid body never reaches the service.
 */
package com.zennerix.fossicker.admin.controller.pop;

import com.zennerix.fossicker.admin.pop.PopUpRuleService;
import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.pop.PopUpRuleCreateParam;
import com.zennerix.fossicker.model.param.pop.PopUpRuleListParam;
import com.zennerix.fossicker.model.param.pop.PopUpRuleUpdateParam;
import com.zennerix.fossicker.model.vo.pop.PopUpRuleDetailVO;
import com.zennerix.fossicker.model.vo.pop.PopUpRuleListAllVO;
import com.zennerix.fossicker.model.vo.pop.PopUpRuleListVO;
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
 * @Description 弹窗规则相关接口
 *
 **/
@RestController
@RequestMapping("api/admin/popUp/rule")
@Api(tags = "1-53 [管理]弹窗规则管理", description = "弹窗规则管理")
public class PopUpRuleController {

    /**
     * Field-injected service. The controller keeps no state of its own besides it.
     */
    @Autowired
    private PopUpRuleService popUpRuleService;

    @GetMapping
    @ApiOperation(value = "1-53-1 获取弹窗规则列表", notes = "根据查询参数获弹窗规则列表")
    public ResponseJson<PageWarper<PopUpRuleListVO>> list(PopUpRuleListParam param) {
        return ResponseJson.ok(popUpRuleService.list(param));
    }

    @GetMapping(value = "detail/{popUpRuleId}")
    @ApiOperation(value = "1-53-2 获弹窗规则详情", notes = "根据id获弹窗规则详情")
    public ResponseJson<PopUpRuleDetailVO> detail(@PathVariable Long popUpRuleId) {
        return ResponseJson.ok(popUpRuleService.detail(popUpRuleId));
    }

    @PostMapping(value = "update")
    @ApiOperation(value = "1-53-3 编辑弹窗规则", notes = "编辑弹窗规则")
    public ResponseJson update(@RequestBody @Validated PopUpRuleUpdateParam param) {
        // Returns the service's response unchanged.
        return popUpRuleService.update(param);
    }

    @PostMapping(value = "create")
    @ApiOperation(value = "1-53-4 创建弹窗规则", notes = "创建弹窗规则")
    public ResponseJson create(@RequestBody @Validated PopUpRuleCreateParam param) {
        return popUpRuleService.create(param);
    }

    @PostMapping(value = "delete")
    @ApiOperation(value = "1-53-5 删除弹窗规则", notes = "根据id删除弹窗规则")
    public ResponseJson delete(@RequestBody @Validated IdParam param) {
        // Passes the whole validated IdParam to the service rather than just its id.
        return popUpRuleService.delete(param);
    }

    /**
     * Takes no parameters and is not paged. The full rule list comes straight from the service.
     */
    @GetMapping(value = "listAll")
    @ApiOperation(value = "1-53-6 获取所有弹窗规则列表", notes = "无需请求参数，获取所有弹窗规则列表")
    public ResponseJson<List<PopUpRuleListAllVO>> listAll() {
        return ResponseJson.ok(popUpRuleService.listAll());
    }

}
