/*
 * Exposes admin withdrawal-review endpoints under api/admin/withdraw: a paged record list plus
 * single and batch approve and refuse actions. Each handler takes only the id or ids from its
 * request body and passes them to WithdrawService. Every result is wrapped with ResponseJson.ok
 * whatever the returned Message holds.
 */
package com.zennerix.fossicker.admin.controller.activity;

import com.zennerix.fossicker.admin.activity.WithdrawService;
import com.zennerix.fossicker.model.param.withdraw.BatchConfirmParam;
import com.zennerix.fossicker.model.param.withdraw.BatchRefuseParam;
import com.zennerix.fossicker.model.param.withdraw.WithdrawConfirmParam;
import com.zennerix.fossicker.model.param.withdraw.WithdrawListParam;
import com.zennerix.fossicker.model.param.withdraw.WithdrawRefuseParam;
import com.zennerix.fossicker.model.vo.withdraw.ThridpartWithdrawVO;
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

@RestController
@RequestMapping("api/admin/withdraw")
@Api(tags = "1-10 [管理]提现管理", description = "提现管理相关接口")
public class WithdrawController {

    /**
     * Injected once through the constructor and shared by all requests; the controller keeps no
     * other state.
     */
    private final WithdrawService withdrawService;

    @Autowired
    public WithdrawController(WithdrawService withdrawService) {
        this.withdrawService = withdrawService;
    }

    @GetMapping(value = "list")
    @ApiOperation(value = "1-10-01 提现记录", notes = "根据查询参数分页获取提现记录")
    public ResponseJson<PageWarper<ThridpartWithdrawVO>> list(WithdrawListParam param) {
        return ResponseJson.ok(withdrawService.list(param));
    }

    @PostMapping("confirm")
    @ApiOperation(value = "1-10-02 通过提现", notes = "用户提现审核通过")
    public ResponseJson<Message> confirm(@RequestBody WithdrawConfirmParam param) {
        // Only param.getId() reaches the service, so any other field of WithdrawConfirmParam has
        // no effect through this endpoint.
        return ResponseJson.ok(withdrawService.confirm(param.getId()));
    }

    @PostMapping("refuse")
    @ApiOperation(value = "1-10-03 拒绝提现", notes = "用户提现审核拒绝")
    public ResponseJson<Message> refuse(@RequestBody WithdrawRefuseParam param) {
        // As with confirm, refusal passes just the id from WithdrawRefuseParam.
        return ResponseJson.ok(withdrawService.refuse(param.getId()));
    }

    @PostMapping("batchConfirm")
    @ApiOperation(value = "1-10-04 批量通过提现", notes = "批量通过提现")
    public ResponseJson<Message> batchConfirm(@RequestBody BatchConfirmParam param) {
        // The id list from BatchConfirmParam goes to the service in one call, and the controller
        // does not check it for null or empty.
        return ResponseJson.ok(withdrawService.batchConfirm(param.getIds()));
    }

    @PostMapping("batchRefuse")
    @ApiOperation(value = "1-10-05 批量拒绝提现", notes = "批量拒绝提现")
    public ResponseJson<Message> batchRefuse(@RequestBody BatchRefuseParam param) {
        return ResponseJson.ok(withdrawService.batchRefuse(param.getIds()));
    }
}
