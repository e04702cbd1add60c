/*
 * Exposes the fragment ("debris") activity over HTTP under /{version}/activity/debris and holds no
 * logic beyond turning service results into ResponseJson. Read endpoints wrap whatever the service
 * returns directly in an ok response. Write endpoints get back a Message instead: on success the
 * payload is read from its "resultVO" parameter and wrapped in an ok response, and otherwise its
 * last message goes back as a bad-request response. The prize, barrage, award, fragment and popup
 * calls go to ActivityDebrisService, and the red-packet, charge and lottery calls go to
 * ActivityRedPacketService. The two services set by the constructor are the only state.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.param.debris.ActivityExchangeParam;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserPageParam;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserParam;
import com.zennerix.fossicker.activity.model.param.debris.ReceiveRedPacketParam;
import com.zennerix.fossicker.activity.model.vo.debris.ActivityBarrageVo;
import com.zennerix.fossicker.activity.model.vo.debris.ActivityListVo;
import com.zennerix.fossicker.activity.model.vo.debris.MyActivityAwardVo;
import com.zennerix.fossicker.activity.model.vo.debris.ReceiveDebrisResultVo;
import com.zennerix.fossicker.activity.model.vo.debris.ReceiveRedPacketResultVo;
import com.zennerix.fossicker.activity.model.vo.debris.RedPacketVo;
import com.zennerix.fossicker.activity.service.debris.ActivityDebrisService;
import com.zennerix.fossicker.activity.service.debris.ActivityRedPacketService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 活动碎片
 **/
@RestController
@Api(tags = "2-17 活动碎片相关接口", description = "活动碎片相关接口")
@RequestMapping("/{version}/activity/debris")
public class ActivityDebrisController {

  /**
   * Backs every endpoint except the four red-packet, charge and lottery ones; assigned once in the
   * constructor and never replaced.
   */
  private final ActivityDebrisService activityDebrisService;

  /**
   * Backs only the red-packet list, red-packet receipt, charge check and lottery-count endpoints.
   */
  private final ActivityRedPacketService activityRedPacketService;

  @ApiOperation(value = "2-17-1 获取奖品列表", notes = "获取奖品列表")
  @GetMapping("getActivityList")
  @ApiVersion(1)
  @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
  public ResponseJson<List<ActivityListVo>> getActivityList(ActivityUserPageParam userPageParam) {

    // The bound page parameter goes to the service unchanged, so paging and the userId filter are
    // applied there.
    return ResponseJson.ok(activityDebrisService.getActivityList(userPageParam));
  }

  @ApiOperation(value = "2-17-2 获取弹幕信息列表", notes = "获取弹幕信息列表")
  @GetMapping("getBarrageList")
  @ApiVersion(1)
  public ResponseJson<List<ActivityBarrageVo>> getBarrageList() {
    return ResponseJson.ok(activityDebrisService.getBarrageList());
  }

  @ApiOperation(value = "2-17-3 获取我的奖品列表", notes = "获取我的奖品列表")
  @GetMapping("getMyAwardList")
  @ApiVersion(1)
  @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
  public ResponseJson<List<MyActivityAwardVo>> getMyAwardList(ActivityUserPageParam userPageParam) {
    return ResponseJson.ok(activityDebrisService.getMyAwardList(userPageParam));
  }

  @ApiOperation(value = "2-17-4 第一次领取碎片", notes = "领取碎片")
  @PostMapping("receiveDebris")
  @ApiVersion(1)
  public ResponseJson<ReceiveDebrisResultVo> receiveDebris(@RequestBody ActivityUserParam activityUserParam) {

    // The service reports success or failure through Message rather than by throwing, so both
    // outcomes are handled here.
    Message message = activityDebrisService.receiveDebris(activityUserParam);
    if(message.isSuccess()){
      // The key "resultVO" must match the key the service stores the result under, or the response
      // carries no payload.
      ReceiveDebrisResultVo resultVO = message.getParam("resultVO");
      return ResponseJson.ok(resultVO);
    }
    // Only the last message in the Message reaches the client, so any earlier messages it holds
    // are dropped.
    return ResponseJson.badReqeuset(message.getLastMessage());
  }


  @ApiOperation(value = "2-17-5 看视频得奖励（看视频后的回调接口）", notes = " 看视频得奖励（看视频后的回调接口）")
  @PostMapping("addUserDebris")
  @ApiVersion(1)
  public ResponseJson<ReceiveDebrisResultVo> addUserDebris(@RequestBody ActivityUserParam activityUserParam) {

    // Calls the same service method as mockWatchNum, so both endpoints change a user's fragments
    // in the same way.
    Message message = activityDebrisService.addUserDebris(activityUserParam);
    if(message.isSuccess()){
      ReceiveDebrisResultVo resultVO = message.getParam("resultVO");
      return ResponseJson.ok(resultVO);
    }
    return ResponseJson.badReqeuset(message.getLastMessage());
  }

  @ApiOperation(value = "2-17-6 兑换奖品", notes = "兑换奖品")
  @PostMapping("conversionDebris")
  @ApiVersion(1)
  public ResponseJson<Boolean> conversionDebris(@RequestBody ActivityExchangeParam activityExchangeParam) {

    Message message = activityDebrisService.conversionDebris(activityExchangeParam);
    if(message.isSuccess()){
      // Uses the same "resultVO" key as the other write endpoints, but here the stored value is a
      // Boolean flag, not a result object.
      Boolean resultFlag = message.getParam("resultVO");
      return ResponseJson.ok(resultFlag);
    }
    return ResponseJson.badReqeuset(message.getLastMessage());
  }

  @ApiOperation(value = "2-17-7 今日是否领取过话费碎片", notes = "今日是否领取过话费碎片")
  @GetMapping("getTodayReceiveDebris")
  @ApiVersion(1)
  @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
  public ResponseJson<Boolean> getTodayReceiveDebris(@RequestParam("userId") Long userId) {
    // Delegates to getHistoryReceiveDebris with the raw userId and returns its Boolean unchanged.
    return ResponseJson.ok(activityDebrisService.getHistoryReceiveDebris(userId));
  }

  @ApiOperation(value = "2-17-8 mock活动观看视频个数接口（供测试使用）", notes = "mock活动观看视频个数接口（供测试使用）")
  @GetMapping("/public/mockWatchNum")
  @ApiVersion(1)
  public ResponseJson<ReceiveDebrisResultVo> mockWatchNum(ActivityUserParam activityUserParam) {

    // Unlike addUserDebris it binds ActivityUserParam from query parameters of a GET request under
    // the /public/ path rather than from a JSON body.
    Message message = activityDebrisService.addUserDebris(activityUserParam);
    if(message.isSuccess()){
      ReceiveDebrisResultVo resultVO = message.getParam("resultVO");
      return ResponseJson.ok(resultVO);
    }
    return ResponseJson.badReqeuset(message.getLastMessage());
  }

  @ApiOperation(value = "2-17-9 是否满足触发挽留弹窗条件（上个弹窗关闭按钮判断客户端自行判断）",
          notes = "是否满足触发挽留弹窗条件（上个弹窗关闭按钮判断客户端自行判断）")
  @GetMapping("checkPopForDebrisBaskPop")
  @ApiVersion(1)
  @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
  public ResponseJson<Boolean> checkPopForDebrisBaskPop(@RequestParam("userId") Long userId) {

    // The popup decision is made entirely by the service from the userId, and this method only
    // wraps the Boolean it returns.
    return ResponseJson.ok(activityDebrisService.checkPopForDebrisBaskPop(userId));
  }

  @ApiOperation(value = "2-17-10 获取碎片活动的红包列表", notes = "获取碎片活动的红包列表")
  @GetMapping("/redPacketList")
  @ApiVersion(1)
  @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
  public ResponseJson<List<RedPacketVo>> getDebrisRedPacketList(@RequestParam("userId") Long userId) {
    return ResponseJson.ok(activityRedPacketService.getDebrisRedPacketList(userId));
  }

  @ApiOperation(value = "2-17-11 领取碎片活动红包", notes = "领取碎片活动红包")
  @PostMapping("/receiveRedPacket")
  @ApiVersion(1)
  public ResponseJson<ReceiveRedPacketResultVo> receiveRedPacket(@RequestBody ReceiveRedPacketParam receiveRedPacketParam) {

    Message resultMsg = activityRedPacketService.receiveRedPacket(receiveRedPacketParam);
    // Failure is checked first here, but the outcome matches the other write endpoints: the last
    // message on failure, otherwise the "resultVO" payload.
    if (!resultMsg.isSuccess()) {
      return ResponseJson.badReqeuset(resultMsg.getLastMessage());
    }
    ReceiveRedPacketResultVo resultVO = resultMsg.getParam("resultVO");
    return ResponseJson.ok(resultVO);
  }

  @ApiOperation(value = "2-17-12 用户是否通过打卡方式领取话费", notes = "用户是否通过打卡方式领取话费")
  @GetMapping("/hasReceiveCharge")
  @ApiVersion(1)
  @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
  public ResponseJson<Boolean> hasReceiveCharge(@RequestParam("userId") Long userId) {
    return ResponseJson.ok(activityRedPacketService.hasReceiveCharge(userId));
  }

  @ApiOperation(value = "2-17-13 增加用户的抽奖次数【mock接口供测试使用】", notes = "增加用户的抽奖次数")
  @GetMapping("/public/increaseLotteryNum")
  @ApiVersion(1)
  @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
  public ResponseJson increaseLotteryNum(@RequestParam("userId") Long userId) {
    // The service returns nothing, so the ok response carries no payload, and any exception from
    // the service propagates instead of becoming a bad request.
    activityRedPacketService.increaseLotteryNum(userId);
    return ResponseJson.ok();
  }

  /**
   * Being the only constructor, Spring uses it for injection, which lets both service fields stay
   * final.
   */
  public ActivityDebrisController(ActivityDebrisService activityDebrisService, ActivityRedPacketService activityRedPacketService) {
    this.activityDebrisService = activityDebrisService;
    this.activityRedPacketService = activityRedPacketService;
  }
}
