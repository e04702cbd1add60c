/*
 * Groups endpoints under user/public/vip/test that change membership state directly. They can make
 * a user a member, invalidate membership, run the expiry check, grant the yearly card via
 * tobeVipForWc and pay a superior's compensation reward. Handlers build a TobeVipParam where
 * needed and delegate to VipUserInfoService or VipFacadeService. The two card endpoints return the
 * service's Boolean; the others reply ok whatever happened. hidden = true on @Api keeps this group
 * out of the generated Swagger listing.
 */
package com.zennerix.fossicker.user.controller.vip;

import com.zennerix.fossicker.service.vip.VipUserInfoService;
import com.zennerix.fossicker.user.facade.param.TobeVipParam;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "9-99 VIP用户信息相关接口", description = "VIP用户信息相关接口", hidden = true)
@RestController
@RequestMapping("user/public/vip/test")
public class VipTestController {

    private static final Logger log = LogManager.getLogger(VipTestController.class);

    private final VipUserInfoService vipUserInfoService;

    private final VipFacadeService vipFacadeService;

    @Autowired
    public VipTestController(VipUserInfoService vipUserInfoService, VipFacadeService vipFacadeService) {
        this.vipUserInfoService = vipUserInfoService;
        this.vipFacadeService = vipFacadeService;
    }

    @ApiOperation(value = "9-99-1 开卡成为会员",
            notes = "返回用户详情(是否vip，vip多返金额等)")
    @ApiImplicitParam(name = "userId", value = "用户ID")
    @GetMapping("/tobeVip")
    public ResponseJson<Boolean> vipUserInfo(TobeVipParam param) {
        return ResponseJson.ok(vipUserInfoService.tobeVipForV2(param));
    }

    @ApiOperation(value = "9-99-2 获取vip用户基本信息",
            notes = "返回用户详情(是否vip，vip多返金额等)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
            , @ApiImplicitParam(name = "type", value = "0:将会员失效  1：用户置为VIP  2:手动启动检查失效", dataType = "string", required = true)})
    @GetMapping("/testEvent")
    public ResponseJson<String> test(Long userId, int type) {

        // Only 1 and 0 are matched explicitly; any other value, not just 2, falls to the global
        // expiry check, which ignores userId. For example, type=5 runs checkVipExpired. Type 1
        // builds a param with type 0 before calling tobeVip.
        if (type == 1) {
            TobeVipParam param = new TobeVipParam();
            param.setType(0);
            param.setUserId(userId);
            vipFacadeService.tobeVip(param);
        } else if (type == 0) {
            vipFacadeService.invalidVip(userId);
        } else {
            vipFacadeService.checkVipExpired();
        }

        // The reply is the string "true" whichever branch ran, so it says nothing about whether
        // the facade call changed anything.
        return ResponseJson.ok("true");
    }

    @ApiOperation(value = "9-99-3 微财内部年卡",
            notes = "微财内部年卡")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户id", dataType = "long", required = true)
            , @ApiImplicitParam(name = "type", value = "0:将会员失效  1：用户置为VIP  2:手动启动检查失效", dataType = "string", required = true)})
    @GetMapping("/wcTobeVipForYear")
    public ResponseJson<Boolean> test(Long userId) {
        TobeVipParam param = new TobeVipParam();
        // Type 1 here, unlike the type 0 that /testEvent sets, goes to tobeVipForWc, whose Boolean
        // result is returned unchanged.
        param.setType(1);
        param.setUserId(userId);
        Boolean result = vipFacadeService.tobeVipForWc(param);
        return ResponseJson.ok(result);
    }

    @ApiOperation(value = "9-99-4 向上级用户发送补偿奖励",
            notes = "向上级用户发送奖励")
    @GetMapping("/doRewardForSuperior")
    public ResponseJson<Boolean> doRewardForSuperior(Long userId, Long superiorUserId, BigDecimal beVipPayAmt) {
        // Missing query values bind as null and are handed on as they are; the empty ok reply is
        // sent whenever this call returns without throwing.
        vipUserInfoService.doRewardForSuperior(userId, superiorUserId, beVipPayAmt);

        return ResponseJson.ok();
    }

}
