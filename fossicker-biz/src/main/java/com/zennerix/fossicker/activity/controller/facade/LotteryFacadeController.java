/*
 * Exposes internal lottery-activity management over HTTP under the activity/facade path. Each
 * endpoint hands its body or query parameters to the injected LotteryService and wraps the result
 * in a 200 response. The remove, add, update and status-change endpoints return only the service
 * result's success flag, dropping any other data it carries.
 */
package com.zennerix.fossicker.activity.controller.facade;

import com.zennerix.fossicker.activity.lottery.service.LotteryService;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryPageParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "2-12 [内部]抽奖活动管理")
@RestController
@RequestMapping("activity/facade")
public class LotteryFacadeController {

    /**
     * Set once through constructor injection and shared by every request; the controller keeps no
     * other state.
     */
    private LotteryService lotteryService;

    @Autowired
    public LotteryFacadeController(LotteryService lotteryService) {
        this.lotteryService = lotteryService;
    }

    @ApiOperation("2-12-1 抽奖活动列表")
    @PostMapping("list")
    public ResponseEntity<PageWarper<LotteryBean>> list(@RequestBody LotteryQueryPageParam param) {
        // Paging and filtering are left wholly to getByPage, and its page wrapper is returned
        // unchanged.
        return ResponseEntity.ok(lotteryService.getByPage(param));
    }

    @ApiOperation("2-12-2 抽奖活动详情")
    @GetMapping("detail")
    public ResponseEntity<LotteryBean> detail(@RequestParam("id") Long id) {
        // Reads through the service's loadCache rather than a query. A missing or non-numeric id
        // fails binding before the service is called.
        return ResponseEntity.ok(lotteryService.loadCache(id));
    }

    @ApiOperation("2-12-3 删除抽奖活动")
    @PostMapping("remove")
    public ResponseEntity<Boolean> remove(@RequestParam("id") Long id, @RequestParam("operator") Long operator) {
        // A failed removal still answers 200 with false, so callers must check the body, not the
        // status code.
        return ResponseEntity.ok(lotteryService.remove(id, operator).isSuccess());
    }

    @ApiOperation("2-12-4 创建抽奖活动")
    @PostMapping("add")
    public ResponseEntity<Boolean> create(@RequestBody LotteryBean entity) {
        return ResponseEntity.ok(lotteryService.addLottery(entity).isSuccess());
    }

    @ApiOperation("2-12-5 更新抽奖活动")
    @PostMapping("update")
    public ResponseEntity<Boolean> modify(@RequestBody LotteryBean entity) {
        return ResponseEntity.ok(lotteryService.modify(entity).isSuccess());
    }

    @ApiOperation("2-12-6 变更活动状态")
    @PostMapping("change")
    public ResponseEntity<Boolean> changeStatus(@RequestParam("id") Long id, @RequestParam("status") Byte status) {
        // Status binds to a Byte, so a value outside -128 to 127 fails binding.
        return ResponseEntity.ok(lotteryService.change(id, status).isSuccess());
    }
}
