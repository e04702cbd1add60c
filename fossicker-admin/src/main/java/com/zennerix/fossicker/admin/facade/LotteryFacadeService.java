/*
 * Declares a Spring Cloud OpenFeign client through which the admin module manages lottery
 * activities held by the fossicker-biz service. It can page a list, read one activity, create,
 * update or delete one, and change its status. Each method maps to an HTTP call under the
 * activity/facade prefix: bodies go as JSON and ids go as query parameters. When a call fails,
 * LotteryFallbackFactory builds the implementation that answers instead, and the caller receives
 * that answer in place of the remote response.
 */
package com.zennerix.fossicker.admin.facade;

import com.zennerix.fossicker.admin.facade.fallback.LotteryFallbackFactory;
import com.zennerix.fossicker.model.param.lottery.LotteryQueryPageParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;
import com.zennerix.fossicker.vo.PageWarper;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service name is resolved to a running instance at call time, so no address is fixed here.
 * Every method of the fallback returns null, so each ResponseEntity from this client may be null.
 */
@FeignClient(value = "fossicker-biz", fallbackFactory = LotteryFallbackFactory.class)
@RequestMapping("activity/facade")
public interface LotteryFacadeService {

    /**
     * 抽奖活动列表
     *
     * @param param 分页数据
     * @return 分页列表
     */
    @ApiOperation(value = "2-12-1 抽奖活动列表")
    @PostMapping("list")
    ResponseEntity<PageWarper<LotteryBean>> list(@RequestBody LotteryQueryPageParam param);

    /**
     * 查看活动详情
     *
     * @param id 活动id
     * @return 活动详情
     */
    @ApiOperation(value = "2-12-2 抽奖活动详情")
    @GetMapping("detail")
    ResponseEntity<LotteryBean> detail(@RequestParam(value = "id") Long id);

    /**
     * 删除抽奖活动
     *
     * @param id       活动id
     * @param operator 操作人id
     * @return true/false
     */
    @ApiOperation(value = "2-12-3 删除抽奖活动")
    @PostMapping("remove")
    ResponseEntity<Boolean> remove(@RequestParam(value = "id") Long id, @RequestParam(value = "operator") Long operator);

    /**
     * 创建抽奖活动
     *
     * @param entity 抽奖活动数据
     * @return true/false
     */
    @ApiOperation(value = "2-12-4 创建抽奖活动")
    @PostMapping("add")
    ResponseEntity<Boolean> create(@RequestBody LotteryBean entity);

    /**
     * 更新抽奖活动
     *
     * @param entity 抽奖活动数据
     * @return true/false
     */
    @ApiOperation(value = "2-12-5 更新抽奖活动")
    @PostMapping("update")
    ResponseEntity<Boolean> modify(@RequestBody LotteryBean entity);

    /**
     * 变更活动状态
     *
     * @param id     活动id
     * @param status 状态
     * @return true/false
     */
    @ApiOperation(value = "2-12-6 变更活动状态")
    @PostMapping("change")
    ResponseEntity<Boolean> changeStatus(@RequestParam(value = "id") Long id, @RequestParam(value = "status") Byte status);

}
