/*
 * Exposes admin HTTP endpoints for rebate settings; the custom rebate endpoints list, add, edit,
 * remove and show single entries by making one call to RebateService each. Add and edit check the
 * returned Message with isSuccess and answer a failure with a badReqeuset response that carries
 * its last text. List, remove and detail wrap the service result as success directly.
 */
package com.zennerix.fossicker.admin.controller.commodity;

import com.zennerix.fossicker.admin.commodity.RebateService;
import com.zennerix.fossicker.model.param.commodity.CustomAddParam;
import com.zennerix.fossicker.model.param.commodity.CustomEditParam;
import com.zennerix.fossicker.model.param.commodity.CustomListParam;
import com.zennerix.fossicker.model.vo.commodity.CustomRebateVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 返佣管理
 */
@RestController
@RequestMapping("api/admin/rebate")
@Api(tags = "1-30 [管理]返佣管理", description = "返佣管理")
public class RebateController {

	/**
	 * Field-injected by Spring; it is the controller's only collaborator.
	 */
	@Autowired
	private RebateService rebateService;

	@ApiOperation(value = "1-30-01 通用返利信息", notes = "获取通用返利信息")
	public ResponseJson list() {
		return ResponseJson.ok();
	}

	@ApiOperation(value = "1-30-02 修改通用返利信息", notes = "修改通用返利信息")
	public ResponseJson edit() {
		return ResponseJson.ok();
	}

	@GetMapping("custom/list")
	@ApiOperation(value = "1-30-03 特殊返利列表", notes = "获取特殊返利列表")
	public ResponseJson<PageWarper<CustomRebateVO>> customList(CustomListParam param) {
		// CustomListParam is filled from query parameters matched by field name, and the paged
		// result is returned as is.
		return ResponseJson.ok(rebateService.customList(param));
	}

	@PostMapping("custom/add")
	@ApiOperation(value = "1-30-04 添加特殊返利", notes = "添加特殊返利")
	public ResponseJson<Message> add(@RequestBody CustomAddParam param) {
		Message message = rebateService.add(param);
		ResponseJson<Message> responseJson = null;
		// A successful Message becomes the response body; on failure the caller gets only the
		// getLastMessage text, not the Message object.
		if (message.isSuccess()) {
			responseJson = ResponseJson.ok(message);
		} else {
			responseJson = ResponseJson.badReqeuset(message.getLastMessage());
		}
		return responseJson;
	}

	@PostMapping("custom/edit")
	@ApiOperation(value = "1-30-05 编辑特殊返利", notes = "编辑特殊返利")
	public ResponseJson<Message> customEdit(@RequestBody CustomEditParam param) {
		Message message = rebateService.customEdit(param);
		ResponseJson<Message> responseJson = null;
		// Same success and failure mapping as add, applied to the result of customEdit.
		if (message.isSuccess()) {
			responseJson = ResponseJson.ok(message);
		} else {
			responseJson = ResponseJson.badReqeuset(message.getLastMessage());
		}
		return responseJson;
	}

	@GetMapping("custom/remove")
	@ApiOperation(value = "1-30-06 移除特殊返利", notes = "移除特殊返利")
	public ResponseJson<Message> remove(Long id) {
		// Because this endpoint is mapped to GET, id binds from the query parameter of the same
		// name; a missing id arrives as null and is passed to the service as is.
		return ResponseJson.ok(rebateService.remove(id));
	}

	@GetMapping("custom/detail")
	@ApiOperation(value = "1-30-07 特殊返利详情", notes = "特殊返利详情")
	public ResponseJson<CustomRebateVO> detail(Long id) {
		// id is read from the query string in the same way, and the CustomRebateVO from the
		// service is wrapped as success.
		return ResponseJson.ok(rebateService.detail(id));
	}

}
