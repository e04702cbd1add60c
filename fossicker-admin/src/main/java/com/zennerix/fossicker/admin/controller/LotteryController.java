/*
 * Exposes lottery activity administration over HTTP under api/admin/lottery. Each endpoint passes
 * its input straight to LotteryIntegrationService and wraps whatever comes back in
 * ResponseJson.ok. Reads return one LotteryBean or a page of them, and writes return the service's
 * Boolean. The controller holds no state beyond the injected service and enforces no order between
 * calls, so any checks on ids or statuses happen inside the service.
 */
package com.zennerix.fossicker.admin.controller;

import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryPageParam;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.admin.integration.LotteryIntegrationService;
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
 * @Description : 内部-抽奖活动控制器
 */
@Api(tags = "1-54 [内部]抽奖活动管理")
@RestController
@RequestMapping("api/admin/lottery")
public class LotteryController {

    /**
     * Final and set only through the constructor, so the reference cannot change once Spring has
     * built the controller.
     */
    private final LotteryIntegrationService lotteryIntegrationService;

    @Autowired
    public LotteryController(LotteryIntegrationService lotteryIntegrationService) {
        this.lotteryIntegrationService = lotteryIntegrationService;
    }

    /**
     * 抽奖活动列表
     *
     * @param param
     * @return
     */
    @ApiOperation(value = "1-54-1 抽奖活动列表")
    @GetMapping("list")
    public ResponseJson<PageWarper<LotteryBean>> list(LotteryQueryPageParam param) {
        // With no binding annotation, query-string parameters are bound by name onto
        // LotteryQueryPageParam fields. A request with none still reaches the service, with those
        // fields unset.
        return ResponseJson.ok(lotteryIntegrationService.list(param));
    }

    /**
     * 抽奖活动详情
     *
     * @param id
     * @return
     */
    @ApiOperation(value = "1-54-2 抽奖活动详情")
    @GetMapping("detail/{id}")
    public ResponseJson<LotteryBean> detail(@PathVariable("id") Long id) {
        // The id comes from the path; a non-numeric segment fails conversion to Long, so the
        // service is not called.
        return ResponseJson.ok(lotteryIntegrationService.detail(id));
    }

    /**
     * 删除抽奖活动
     *
     * @param id
     * @return
     */
    @ApiOperation(value = "1-54-3 删除抽奖活动")
    @PostMapping("remove")
    public ResponseJson<Boolean> remove(@RequestParam("id") Long id) {
        // id is a required request parameter, so a request without it is rejected before the
        // service runs.
        return ResponseJson.ok(lotteryIntegrationService.remove(id));
    }

    /**
     * 创建抽奖活动
     *
     * @param entity
     * @return
     */
    @ApiOperation(value = "1-54-4 创建抽奖活动")
    @PostMapping("add")
    public ResponseJson<Boolean> create(@RequestBody LotteryBean entity) {
        // The same LotteryBean type is used for both create and update (modify), and no bean
        // validation is applied to the body here.
        return ResponseJson.ok(lotteryIntegrationService.create(entity));
    }

    /**
     * 更新抽奖活动
     *
     * @param entity
     * @return
     */
    @ApiOperation(value = "1-54-5 更新抽奖活动")
    @PostMapping("update")
    public ResponseJson<Boolean> modify(@RequestBody LotteryBean entity) {
        return ResponseJson.ok(lotteryIntegrationService.modify(entity));
    }

    /**
     * 变更活动状态
     *
     * @param id
     * @param status
     * @return
     */
    @ApiOperation(value = "1-54-6 变更活动状态")
    @PostMapping("change")
    public ResponseJson<Boolean> changeStatus(@RequestParam("id") Long id, @RequestParam("status") Byte status) {
        // Both parameters are required, and status must fit in a Byte (-128 to 127); for example,
        // status=300 fails conversion and never reaches the service.
        return ResponseJson.ok(lotteryIntegrationService.changeStatus(id, status));
    }

}
