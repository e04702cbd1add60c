/*
 * Serves HTTP endpoints under /activity/public/external for an outside party: a task-completion
 * callback, a gold-balance lookup and a gold deduction, plus a trigger for the daily gold count.
 * The three signed endpoints first ask their parameter object to check its own signature. If that
 * check fails, they answer with a false Message saying "签名错误" and never reach
 * ExternalAdvertService. Only after the check passes is work handed to ExternalAdvertService; the
 * daily update goes to TaskService instead. Exceptions in the callback and balance lookup are
 * caught and become a false Message in the response body instead of propagating.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.dto.ExternalGoldInfoDto;
import com.zennerix.fossicker.activity.model.param.ExternalGoldInfoParam;
import com.zennerix.fossicker.activity.model.param.ExternalGoldOperateParam;
import com.zennerix.fossicker.activity.model.param.TaskCallBackParam;
import com.zennerix.fossicker.activity.service.ExternalAdvertService;
import com.zennerix.fossicker.activity.service.task.TaskService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 对接外部接口的方法
 *
 */
@RequestMapping("/activity/public/external")
@RestController
@Api(tags = "2-07 对接外部接口", description = "对接外部接口")
public class ExternalAdvertController {

    private static final Logger log = LoggerFactory.getLogger(ExternalAdvertController.class);

    @Autowired
    private ExternalAdvertService externalAdvertService;
    
    @Autowired
    private TaskService taskService;

    /**
     * 回调，根据adid完成任务
     *
     * @param taskCallBackParam 回调参数
     * @return 处理结果
     */
    @PostMapping("/taskCallback")
    @ApiOperation(value = "2-07-1 回调", notes = "根据adid 完成任务")
    public ResponseJson<Message> completeCallback(@RequestBody TaskCallBackParam taskCallBackParam) {
        //参数校验：签名错误
        try {
            // The signature is checked first so an unverified callback never reaches
            // doCallBackLogic. A bad signature is still sent through ResponseJson.ok, with the
            // failure carried only inside the Message.
            if (!taskCallBackParam.signValid()) {
                //签名错误
                return ResponseJson.ok(Message.build(false, "签名错误"));
            }
            externalAdvertService.doCallBackLogic(taskCallBackParam);
        } catch (Exception e) {
            // Any exception, whether from signValid or from the service, is logged here and mapped
            // to "回调异常". A caller can tell it from a signature failure only by the message text.
            log.error("回调异常： {}", e);
            return ResponseJson.ok(Message.build(false, "回调异常"));
        }
        // Reached only when the signature was valid and doCallBackLogic returned without throwing.
        return ResponseJson.ok(Message.build(true).setMessage("ok"));
    }

    /**
     * 获取用户金币余额信息
     *
     * @param param 获取用户金币余额信息
     * @return 获取用户金币余额信息
     */
    @GetMapping("/goldInfo")
    @ApiOperation(value = "2-07-2 获取用户金币余额信息", notes = "获取用户金币余额信息")
    public ResponseJson<ExternalGoldInfoDto> goldInfo(ExternalGoldInfoParam param) {
        //参数校验：签名错误
        ExternalGoldInfoDto result = new ExternalGoldInfoDto();
        // result starts as an empty DTO but is returned only after getUserInfo replaces it. Both
        // failure paths return early through ResponseJson.build with a false Message, not through
        // ok.
        try {
            if (!param.signValid()) {
                return ResponseJson.build(Message.build(false).setMessage("签名错误"));
            }
            // Only the userId from the signed parameter is handed to the service, which builds the
            // balance DTO.
            result = externalAdvertService.getUserInfo(param.getUserId());
        } catch (Exception e) {
            log.error("获取用户金币余额信息异常：{}", e);
            return ResponseJson.build(Message.build(false).setMessage("获取用户金币余额信息异常"));
        }
        return ResponseJson.ok(result);
    }

    /**
     * 扣除金币
     *
     * @return 扣除金币
     */
    @PostMapping("/subtractGold")
    @ApiOperation(value = "2-07-3 扣除金币", notes = "扣除金币")
    public ResponseJson<Message> subtractGold(@RequestBody ExternalGoldOperateParam param) {
        //参数校验：签名错误
        try {
            // Unlike the callback, success or failure of the deduction is decided by the service:
            // its Message is wrapped with ok as it is.
            if (!param.signValid()) {
                return ResponseJson.build(Message.build(false).setMessage("签名错误"));
            }
            Message message = externalAdvertService.subtractGold(param);
            return ResponseJson.ok(message);
        } catch (UnsupportedEncodingException e) {
            // Only UnsupportedEncodingException is caught, which is the checked exception that
            // signValid or subtractGold declares. It is logged and an empty ok response is
            // returned; runtime exceptions propagate out of the controller.
            log.error("淘金谷 扣除金币异常：{}", e);
            return ResponseJson.ok();
        }
        
    }
    
    /**
     * 更新每日领金币数目
     *
     * @return ResponseJson
     */
    @GetMapping("/updateDayGold")
    @ApiOperation(value = "2-07-4 更新每日领金币数目", notes = "更新每日领金币数目")
    public ResponseJson updateDayGoldNum() {
        // This handler has no signature or parameter check: any GET runs
        // TaskService.updateDayGold, with an info log written before and after.
        log.info("======更新每日领金币数目开始");
        taskService.updateDayGold();
        log.info("======更新每日领金币数目开始");
        return ResponseJson.ok();
    }
    
}
