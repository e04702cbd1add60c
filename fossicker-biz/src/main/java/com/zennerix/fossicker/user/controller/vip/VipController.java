/*
 * Serves membership-centre endpoints under user/vip: reading a user's VIP details, opening the
 * video red packet and the boosted red packet, and claiming the extra reward. Each handler takes
 * the user id from a query parameter or a JSON body and delegates to VipService. The red-packet
 * handlers return the service's Double amount unchanged. The extra-reward handler maps the
 * service's Message either to true or to a 400 carrying its last message.
 */
package com.zennerix.fossicker.user.controller.vip;

import com.zennerix.fossicker.base.param.UserIdParam;
import com.zennerix.fossicker.service.vip.VipService;
import com.zennerix.fossicker.user.model.dto.vip.VipUserInfoDTO;
import com.zennerix.fossicker.user.model.param.VipParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "9-06 VIP用户信息相关接口", description = "VIP用户信息相关接口")
@RestController
@RequestMapping("user/vip")
public class VipController {

    private static final Logger log = LogManager.getLogger(VipController.class);

    @Autowired
    private VipService vipService;



    @ApiOperation(value = "9-06-1 获取vip用户基本信息",
            notes = "返回用户详情(是否vip，vip多返金额等)")
    @ApiImplicitParam(name = "userId", value = "用户ID")
    @GetMapping("info")
    public ResponseJson<VipUserInfoDTO> vipUserInfo(@RequestParam Long userId) {
        return ResponseJson.ok(vipService.vipInfo(userId));
    }

    @ApiOperation(value = "9-06-2 开启会员视频红包",
            notes = "拆会员视频红包接口")
    @ApiImplicitParam(name = "userId", value = "用户ID")
    @PostMapping("/redPacket/open")
    public ResponseJson<Double> openRedPacket(@RequestBody VipParam param) {
        // The user id is logged before the service call, so each open attempt leaves a trace even
        // if the service then throws.
        log.info("会员中心 拆红包 userId : {}", param.getUserId());
            return ResponseJson.ok(vipService.openRedPacket(param.getUserId()));
    }

    @ApiOperation(value = "9-06-3 开启会员膨胀红包",
            notes = "开启会员膨胀红包")
    @ApiImplicitParam(name = "userId", value = "用户ID")
    @PostMapping("/redPacket/addtion/open")
    public ResponseJson<Double> openAdditionalVipRedPacket(@RequestBody VipParam param) {
        // Same order as the video red packet: log first, then let openExtraRedPacket produce the
        // amount returned with an ok status.
        log.info("会员中心 拆膨胀红包 userId : {}", param.getUserId());
            return ResponseJson.ok(vipService.openExtraRedPacket(param.getUserId()));
    }

    @ApiOperation(value = "9-06-4 领取会员20元红包",
            notes = "领取会员20元红包")
    @PostMapping("/extReward")
    public ResponseJson<Boolean> receiveExtGoldReward(@RequestBody UserIdParam userIdParam) {
        // openExtraReward signals failure through the Message, and its last message becomes the
        // error text of the 400 reply.
        Message m = vipService.openExtraReward(userIdParam.getUserId());
        if (m.isSuccess()) {
            return ResponseJson.ok(true);
        }
        return ResponseJson.badReqeuset(m.getLastMessage());
    }



}
