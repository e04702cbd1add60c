/*
 * Binds a user to an external member identity using an authorization code, and reports whether
 * such a binding exists; both actions are delegated to OrderRelationUserService. The AUTH_TAOBAO
 * activity task is completed through TaskFacadeService only after relateUserInfo reports ok. Both
 * endpoints always wrap their result in ResponseJson.ok, so failure is reported inside the DTO,
 * not through the response status.
 */
package com.zennerix.fossicker.order.controller;

import com.zennerix.fossicker.activity.facade.TaskFacadeService;
import com.zennerix.fossicker.enums.ActivityFacadeEnum;
import com.zennerix.fossicker.order.model.param.RelationInfoRspDTO;
import com.zennerix.fossicker.order.service.OrderRelationUserService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 订单授权人相关 前端控制器
 * </p>
 */
@Api(tags = "5-02 订单授权相关", description = "授权获取用户信息相关")
@RestController
@RequestMapping("/order/relationUser")
public class OrderRelationUserController {

    private static final Logger log = LoggerFactory.getLogger(OrderRelationUserController.class);

    @Autowired
    private OrderRelationUserService orderRelationUserService;
    @Autowired
    private TaskFacadeService taskFacadeService;

    @ApiOperation(value = "5-02-1 绑定用户渠道ID ,会员ID", notes = "绑定用户渠道ID ,会员ID")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "code", value = "用户授权后的code", required = true),
            @ApiImplicitParam(name = "userId", value = "用户Id,等同于淘宝授权回调的state参数", required = true)
    })
    @GetMapping({"/relateUserInfo"})
    public ResponseJson<RelationInfoRspDTO> relateUserInfo(Long userId, String code) {
        log.info("绑定会员关系 入参 userId: {},code:{}", userId, code);
        // The DTO is created up front so the catch block and the return never see null. If
        // relateUserInfo throws, this empty DTO is what the caller receives.
        RelationInfoRspDTO result = new RelationInfoRspDTO();
        try {
            result = orderRelationUserService.relateUserInfo(userId, code);
            // complete runs inside the same try block. If it throws after a successful bind,
            // result.isOk() is still true in the catch, so the success message is kept.
            if (result.isOk()) {
                //授权并同步数据成功
                taskFacadeService.complete(userId, ActivityFacadeEnum.AUTH_TAOBAO);
            }
        } catch (Exception e) {
            log.error("绑定会员关系 error", e);
            // The message is overwritten only when the bind itself failed, or threw before result
            // was reassigned.
            if (!result.isOk()) {
                result.setMessage("淘宝授权失败");
            }
        }
        return ResponseJson.ok(result);
    }


    @ApiOperation(value = "5-02-2 查看用户是否绑定会员信息接口", notes = "查看用户是否绑定会员信息接口")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户Id", required = true)
    })
    @GetMapping({"/checkRelation"})
    public ResponseJson<RelationInfoRspDTO> checkRelation(Long userId) {
        // This endpoint has no try/catch, so exceptions from isBandTB propagate instead of being
        // folded into the DTO.
        return ResponseJson.ok(orderRelationUserService.isBandTB(userId));
    }

}
