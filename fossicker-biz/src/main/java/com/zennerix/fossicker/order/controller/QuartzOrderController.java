/*
 * Lets an operator run two scheduled order jobs on demand over POST: syncing order statuses, and
 * paying commission for last month's orders, both through SynchronizeOrderService. Each handler
 * logs the start and end times and turns any exception into a bad-request ResponseJson with a
 * failure message. Otherwise it returns an empty ok.
 */
package com.zennerix.fossicker.order.controller;

import com.zennerix.fossicker.order.facade.service.SynchronizeOrderService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-11", description = "手动触发定时更新订单接口")
@RestController
@RequestMapping("order/public/quartz")
public class QuartzOrderController {

    private static final Logger log = LoggerFactory.getLogger(QuartzOrderController.class);

    @Autowired
    private SynchronizeOrderService synchronizeOrderService;

    @ApiOperation(value = "1-11-1  更新订单状态", notes = "更新订单状态")
    @PostMapping("/updateOrderStatus")
    public ResponseJson updateOrderStatus() {
        log.info("----手动触发更新订单状态开始   start {}", LocalDateTime.now());
        try {
            // The job runs synchronously in the request thread, so the response is sent only after
            // the whole sync finishes or throws.
            synchronizeOrderService.synchronOrderStatus();
        } catch (Exception e) {
            log.error("手动触发更新订单状态,异常为:", e);
            // This early return skips the end log line. A start entry with no matching end entry
            // therefore marks a failed run.
            return ResponseJson.badReqeuset("手动触发更新订单状态失败");
        }
        log.info("----手动触发更新订单状态开始   end {}", LocalDateTime.now());
        return ResponseJson.ok();
    }

    @ApiOperation(value = "1-11-2 添加消息推送的定时任务(仅运行一次)", notes = "运营后台配置了定时push时，进行定时推送")
    @PostMapping("/payCash")
    public ResponseJson payCash() {
        log.info("----手动触发返佣开始   start {}", LocalDateTime.now());
        try {
            // The payout also runs synchronously, and any exception is reduced to the generic
            // failure message below. The detail appears only in the error log.
            synchronizeOrderService.payCashForLastMonthOrder();
        } catch (Exception e) {
            log.error("手动触发返佣开始,异常为:", e);
            return ResponseJson.badReqeuset("手动触发返佣失败");
        }
        log.info("----手动触发返佣开始   end {}", LocalDateTime.now());
        return ResponseJson.ok();
    }
}
