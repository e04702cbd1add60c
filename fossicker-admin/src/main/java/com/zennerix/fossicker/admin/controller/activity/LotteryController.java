/*
 * Exposes the admin lottery-activity endpoints under api/admin/lottery. Each one forwards its
 * arguments unchanged to LotteryIntegrationService and wraps the returned value with
 * ResponseJson.ok. The only state is the injected service, and the endpoints need no call order
 * among themselves.
 */
package com.zennerix.fossicker.admin.controller.activity;

import com.zennerix.fossicker.admin.integration.LotteryIntegrationService;
import com.zennerix.fossicker.model.param.lottery.LotteryQueryPageParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 抽奖活动管理控制器
 *
 */
@Api(tags = "1-54 [内部]抽奖活动管理")
@RestController
@RequestMapping("api/admin/lottery")
public class LotteryController {

    /**
     * Set once through the constructor and never reassigned, so the controller keeps no
     * per-request state.
     */
    private final LotteryIntegrationService lotteryIntegrationService;

    @Autowired
    public LotteryController(LotteryIntegrationService lotteryIntegrationService) {
        this.lotteryIntegrationService = lotteryIntegrationService;
    }

    @ApiOperation("1-54-1 抽奖活动列表")
    @GetMapping("list")
    public ResponseJson<PageWarper<LotteryBean>> list(LotteryQueryPageParam param) {
        return ResponseJson.ok(lotteryIntegrationService.list(param));
    }

    @ApiOperation("1-54-2 抽奖活动详情")
    @GetMapping("detail/{id}")
    public ResponseJson<LotteryBean> detail(@PathVariable("id") Long id) {
        // The id comes from the URL path, so a request to detail/7 passes 7.
        return ResponseJson.ok(lotteryIntegrationService.detail(id));
    }

    @ApiOperation("1-54-3 删除抽奖活动")
    @PostMapping("remove")
    public ResponseJson<Boolean> remove(@RequestParam("id") Long id) {
        // The id is read from a request parameter rather than a body, so a POST to remove?id=7 is
        // enough.
        return ResponseJson.ok(lotteryIntegrationService.remove(id));
    }

    @ApiOperation("1-54-4 创建抽奖活动")
    @PostMapping("add")
    public ResponseJson<Boolean> create(@RequestBody LotteryBean entity) {
        return ResponseJson.ok(lotteryIntegrationService.create(entity));
    }

    @ApiOperation("1-54-5 更新抽奖活动")
    @PostMapping("update")
    public ResponseJson<Boolean> modify(@RequestBody LotteryBean entity) {
        // Both add and update take the same LotteryBean JSON body; only the service method called
        // differs.
        return ResponseJson.ok(lotteryIntegrationService.modify(entity));
    }

    @ApiOperation("1-54-6 变更活动状态")
    @PostMapping("change")
    public ResponseJson<Boolean> changeStatus(@RequestParam("id") Long id, @RequestParam("status") Byte status) {
        // status arrives as a request parameter converted to Byte, so a value outside the Byte
        // range fails binding before the service is called.
        return ResponseJson.ok(lotteryIntegrationService.changeStatus(id, status));
    }
}
