/*
 * Serves endpoints under /activity/invite for binding an inviter by code, checking a code, listing
 * and reminding invited friends, sending invitation SMS, uploading contact numbers, fetching a
 * user's own code and reward queries. Both services arrive through constructor injection. Every
 * handler except phones calls InviteService, while phones calls UserAddressListService. Handlers
 * do no validation or error handling of their own. Most wrap the service result with
 * ResponseJson.ok, but invite builds its response from the service's Message so the failure state
 * reaches the caller.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.model.dto.InviteListDto;
import com.zennerix.fossicker.activity.model.dto.InviteResultDTO;
import com.zennerix.fossicker.activity.model.dto.PhoneStatusDto;
import com.zennerix.fossicker.activity.model.param.AddPhoneListParam;
import com.zennerix.fossicker.activity.model.param.BindInviteListParam;
import com.zennerix.fossicker.activity.model.param.BindInviteParam;
import com.zennerix.fossicker.activity.model.param.RemindParam;
import com.zennerix.fossicker.activity.service.UserAddressListService;
import com.zennerix.fossicker.activity.service.invite.InviteService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName InviteController
 * Description 邀请相关接口
 *
 */
@RestController
@Api(tags = "2-03 邀请好友相关接口", description = "邀请好友相关接口")
@RequestMapping("/activity/invite")
public class InviteController {

    private InviteService inviteService;

    private UserAddressListService userAddressListService;

    /**
     * Spring supplies both services through this single constructor, so the controller cannot be
     * created without them.
     */
    @Autowired
    public InviteController(InviteService inviteService, UserAddressListService userAddressListService) {
        this.inviteService = inviteService;
        this.userAddressListService = userAddressListService;
    }

    /**
     * 填写邀请码，绑定邀请关系
     *
     * @param bindInviteParam 校验信息
     * @return ResponseJson
     */
    @PostMapping("/bind")
    @ApiOperation(value = "2-03-1 填写邀请码页面,绑定邀请关系接口", notes = "与邀请码对应的用户绑定邀请关系，直接绑定邀请结果为成功的邀请关系")
    public ResponseJson<Boolean> bind(@RequestBody BindInviteParam bindInviteParam) {
        // The Boolean from bindRelation is passed through unchanged. The check endpoint takes the
        // same BindInviteParam but returns an InviteResultDTO instead.
        Boolean result = inviteService.bindRelation(bindInviteParam);
        return ResponseJson.ok(result);
    }

    /**
     * 好友列表查询接口
     *
     * @param userId 用户Id
     * @return ResponseJson
     */
    @GetMapping("/list")
    @ApiOperation(value = "2-03-2 我的好友-查询接口", notes = "根据用户id查询已邀请成功的好友信息")
    @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
    public ResponseJson<InviteListDto> list(@RequestParam("userId") Long userId) {
        return ResponseJson.ok(inviteService.getInvitedList(userId));
    }

    /**
     * 提醒接口
     *
     * @param remindParam 选中的用户id
     * @return true:提醒成功，false失败
     */
    @PostMapping("/remind")
    @ApiOperation(value = "2-03-3  我的好友-提醒好友接口", notes = "短信提醒选中用户,true:提醒成功，false失败")
    public ResponseJson<Boolean> remind(@RequestBody RemindParam remindParam) {
        return ResponseJson.ok(inviteService.remind(remindParam));
    }

    /**
     * 邀请好友接口
     * 向通讯录中的手机号发送短信邀请
     *
     * @param bindInviteListParam 邀请对象列表实体
     * @return ResponseJson
     */
    @PostMapping("")
    @ApiOperation(value = "2-03-4 邀请接口(帮Ta开通、帮亲友注册)", notes = "有用户通讯录id时向id指向的手机号发送短信， 有手机号时，上传手机号并发送短信")
    public ResponseJson<Boolean> invite(@RequestBody BindInviteListParam bindInviteListParam) {
        // The service's Message decides the response: build(message) carries its status and text,
        // and body(message.isSuccess()) puts the same success flag in the payload. As a result,
        // the Boolean body always matches the Message's outcome.
        Message message = inviteService.invite(bindInviteListParam);
        ResponseJson res = ResponseJson.build(message).body(message.isSuccess());
        return res;
    }

    /**
     * This is the only handler that goes to UserAddressListService. It returns the service's
     * filtered PhoneStatusDto list rather than echoing the uploaded numbers.
     */
    @PostMapping("/phones")
    @ApiOperation(value = "2-03-5 通讯录-手机号上传,获取用户通讯录", notes = "上传用户通讯录手机号,返回筛选过可的手机号信息,addPhoneList为空数组，则返回查询结果")
    public ResponseJson<List<PhoneStatusDto>> phones(@RequestBody AddPhoneListParam addPhoneListParam) {
        return ResponseJson.ok(userAddressListService.uploadPhone(addPhoneListParam));
    }

    /**
     * 邀请码获取
     *
     * @param userId 用户id
     * @return ResponseJson
     */
    @GetMapping("/code")
    @ApiOperation(value = "2-03-6 我的邀请码接口", notes = "根据用户id查询邀请码")
    @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
    public ResponseJson<String> getCode(@RequestParam("userId") Long userId) {
        // Returns the String from getInviteCodeByUserId as it is; the explicit
        // @RequestParam("userId") makes the parameter required.
        return ResponseJson.ok(inviteService.getInviteCodeByUserId(userId));
    }

    /**
     * 获取滚动消息 - 假数据
     *
     * @return 字符串结果
     */
    @GetMapping("/scrollBar")
    @ApiOperation(value = "2-03-7 获取滚动消息（假数据）", notes = "邀请好友、亲友页顶部滚动消息接口")
    public ResponseJson<List<String>> scrollBar() {
        // Takes no input, so every caller receives whatever list the service produces for the
        // top-of-page banner.
        return ResponseJson.ok(inviteService.scrollBar());
    }

    /**
     * 用户绑定邀请关系校验
     *
     * @param bindInviteParam 绑定邀请关系参数
     * @return 校验结果
     */
    @PostMapping("/check")
    @ApiOperation(value = "2-03-8 校验用户邀请关系", notes = "校验用户邀请关系")
    public ResponseJson<InviteResultDTO> check(@RequestBody BindInviteParam bindInviteParam) {
        return ResponseJson.ok(inviteService.checkInviteCode(bindInviteParam));
    }

    /**
     * 临时方法，为了给已经绑定微信和淘宝的用户，绑定邀请码之后未发送奖励的人，再次出发奖励发送
     *
     * @param userIds 用户id  英文逗号分隔
     * @return 处理结果
     */
    @GetMapping("rewardRemedy")
    @ApiOperation("2-03-9 1.4.1.1临时方法，为了给已经绑定微信和淘宝的用户，绑定邀请码之后未发送奖励的人，再次出发奖励发送")
    public ResponseJson rewardRemedy(String userIds) {
        // userIds arrives as one comma-separated query string and is handed to the service without
        // being split. Parsing it, including blanks or malformed ids, happens in rewardRemedy.
        return ResponseJson.ok(inviteService.rewardRemedy(userIds));
    }

    /**
     * 判断用户在邀请好友中是否已经获得过好友贡献的会员开卡奖励
     * @param userId 用户id
     * @return true：是
     */
    @GetMapping("/isGetVipFriendCashReward")
    @ApiOperation(value = "2-03-10 判断用户是否获得过好友贡献的会员开卡奖励", notes = "true：是，为true时不显示<限时福利banner>")
    public ResponseJson<Boolean> judgeVipFriendCashReward(Long userId) {
        // userId has no @RequestParam, so Spring binds it by name as optional. A request without
        // it reaches the service with null.
        return ResponseJson.ok(inviteService.judgeVipFriendCashReward(userId));
    }
}
