/*
 * Internal POST endpoints under commodity/facade/time that schedule or cancel one-shot shelf-up
 * and shelf-down tasks for goods in a pool through ScheduleService. Each task is keyed by
 * "upperTask_" or "lowerTask_" followed by poolsId and goodsId joined with underscores. The remove
 * endpoints can only reach a task by rebuilding exactly that key. The upper endpoint runs
 * CommodityQuartUpperShelfTask at once when no start time is given and otherwise schedules it; the
 * lower endpoint always schedules. Every handler first checks that the pool id and the goods id(s)
 * are non-null, logs a warning if not, and returns an empty 200 response in both cases.
 */
package com.zennerix.fossicker.commodity.controller.facade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.commodity.facade.CommodityQuartLowerShelf;
import com.zennerix.fossicker.commodity.facade.CommodityQuartUpperShelfTask;
import com.zennerix.fossicker.commodity.model.param.CommodityBatchQuartStatusParam;
import com.zennerix.fossicker.commodity.model.param.CommodityQuartStatusParam;
import com.zennerix.newidea.component.schedule.ScheduleService;
import com.zennerix.newidea.component.schedule.builder.OnceTaskBuilder;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 定时商品构建对外接口
 */
@Api(tags = "1-12 [内部]定时商品相关接口", description = "定时商品构建相关服务接口")
@RestController
@RequestMapping("commodity/facade/time")
public class QuartFacadeCommodityController {

    private static final Logger log = LoggerFactory.getLogger(QuartFacadeCommodityController.class);

    /**
     * Used two ways: called directly with a JSON string of the parameter, and handed to the
     * scheduler as the callback for timed runs.
     */
    @Autowired
    private CommodityQuartUpperShelfTask upperShelfTask;

    @Autowired
    private CommodityQuartLowerShelf lowerShelf;

    @Autowired
    private ScheduleService scheduleService;

    /**
     * 设置某个子商品的上架状态
     */
    @ApiOperation(value = "1-12-01 商品池商品定时上架"
            , tags = "运营后台配置定时上架")
    @PostMapping("/upper")
    public ResponseEntity<String> setCommodityUpperShelf(@RequestBody
                                                                 CommodityQuartStatusParam quartStatus) {
        // Both ids are required because they make up the task key; if either is null the request
        // is dropped and only a warning is logged.
        if (Objects.nonNull(quartStatus.getPoolsId()) && Objects.nonNull(quartStatus.getGoodsId())) {
            log.debug("商品上架定时任务,参数:[{}]", JSONObject.toJSONString(quartStatus));
            //判断该商品上架时间是否为空
            if (Objects.isNull(quartStatus.getStartTime())) {
                //立即执行
                upperShelfTask.execute(JSONObject.toJSONString(quartStatus));
            } else {
                // 放进上架任务
                scheduleService.push(OnceTaskBuilder.
                        builder("upperTask_" + quartStatus.getPoolsId() + "_" + quartStatus.getGoodsId(),
                                quartStatus.getStartTime(), upperShelfTask)
                        .callbackParam(quartStatus).build());
            }
        } else {
            log.warn("参数有误: {}", JSON.toJSONString(quartStatus));
        }
        // The status is the same whether the task ran, was scheduled or the input was rejected, so
        // callers cannot tell these outcomes apart from the response.
        return ResponseEntity.ok().build();
    }

    /**
     * 设置某个子商品的下架状态
     */
    @ApiOperation(value = "1-12-02 商品池商品定时下架"
            , tags = "运营后台配置定时下架")
    @PostMapping("/lower")
    public ResponseEntity<String> setCommodityLowerShelf(@RequestBody
                                                                 CommodityQuartStatusParam quartStatus) {
        if (Objects.nonNull(quartStatus.getPoolsId()) && Objects.nonNull(quartStatus.getGoodsId())) {
            log.debug("商品下架定时任务,参数:[{}]", JSONObject.toJSONString(quartStatus));
            //放进下架任务
            scheduleService.push(
                    OnceTaskBuilder
                            .builder("lowerTask_" + quartStatus.getPoolsId() + "_" + quartStatus.getGoodsId(),
                                    quartStatus.getEndTime(), lowerShelf)
                            .callbackParam(quartStatus).build());
        } else {
            log.warn("参数有误: {}", JSON.toJSONString(quartStatus));
        }
        return ResponseEntity.ok().build();
    }

    /**
     * 取消某个子商品的上架状态
     */
    @ApiOperation(value = "1-12-03 移除商品定时上架"
            , tags = "运营后台更新定时上架")
    @PostMapping("/remove/upper")
    public ResponseEntity<String> removeUpperShelf(@RequestBody
                                                           CommodityQuartStatusParam quartStatus) {
        // This endpoint logs before the null check, so invalid requests are logged twice, at debug
        // and warn.
        log.debug("移除商品上架定时任务,参数:[{}]", JSONObject.toJSONString(quartStatus));
        if (Objects.nonNull(quartStatus.getPoolsId()) && Objects.nonNull(quartStatus.getGoodsId())) {
            // Only a task pushed by setCommodityUpperShelf can be removed; an upper shelf that ran
            // immediately because startTime was null was never scheduled, so no key exists for it.
            scheduleService.remove("upperTask_" + quartStatus.getPoolsId() + "_" + quartStatus.getGoodsId());
        } else {
            log.warn("参数有误: {}", JSON.toJSONString(quartStatus));
        }
        return ResponseEntity.ok().build();
    }

    /**
     * 取消某个子商品的下架状态
     */
    @ApiOperation(value = "1-12-04 移除商品定时下架"
            , tags = "运营后台更新定时下架")
    @PostMapping("/remove/lower")
    public ResponseEntity<String> removeLowerShelf(@RequestBody
                                                           CommodityQuartStatusParam quartStatus) {
        log.debug("移除商品下架定时任务,参数:[{}]", JSONObject.toJSONString(quartStatus));
        if (Objects.nonNull(quartStatus.getPoolsId()) && Objects.nonNull(quartStatus.getGoodsId())) {
            // Rebuilds the "lowerTask_" key from setCommodityLowerShelf; a key with different ids
            // will not match the scheduled task.
            scheduleService.remove("lowerTask_" + quartStatus.getPoolsId() + "_" + quartStatus.getGoodsId());
        } else {
            log.warn("参数有误: {}", JSON.toJSONString(quartStatus));
        }
        return ResponseEntity.ok().build();
    }

    /**
     * 取消多个子商品的上架或者下架状态
     */
    @ApiOperation(value = "1-12-05 移除商品定时任务（包括上架和下架）"
            , tags = "运营后台更新定时下架或删除")
    @PostMapping("/remove/all")
    public ResponseEntity<String> batchRemoveShelf(@RequestBody
                                                           CommodityBatchQuartStatusParam quartStatus) {
        log.debug("移除商品上下架定时任务,参数:[{}]", JSONObject.toJSONString(quartStatus));
        if (Objects.nonNull(quartStatus.getPoolsId()) && Objects.nonNull(quartStatus.getGoodsIdList())) {
            // Both keys are removed for each goods id: poolsId 5 with list [1, 2] removes
            // lowerTask_5_1, upperTask_5_1, lowerTask_5_2 and upperTask_5_2. An empty list passes
            // the null check and removes nothing.
            quartStatus.getGoodsIdList().forEach(e -> {
                scheduleService.remove("lowerTask_" + quartStatus.getPoolsId() + "_" + e);
                scheduleService.remove("upperTask_" + quartStatus.getPoolsId() + "_" + e);
            });
        } else {
            log.warn("参数有误: {}", JSON.toJSONString(quartStatus));
        }
        return ResponseEntity.ok().build();
    }
}
