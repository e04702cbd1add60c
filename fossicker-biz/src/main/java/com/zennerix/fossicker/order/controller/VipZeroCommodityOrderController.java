/*
 * Serves two versioned GET endpoints for VIP zero-price commodity orders: a list of a user's
 * orders, and a yes/no check on whether the user may place one. Query parameters bind onto the
 * param objects. Both calls delegate directly to VipZeroCommodityOrderService, and each result is
 * wrapped in ResponseJson.ok with no further handling.
 */
package com.zennerix.fossicker.order.controller;

import com.zennerix.fossicker.order.model.param.ListAllVipZeroOrderParam;
import com.zennerix.fossicker.order.model.param.UserIdParam;
import com.zennerix.fossicker.order.model.vo.UserVipZeroCommodityOrderInfoVO;
import com.zennerix.fossicker.order.service.VipZeroCommodityOrderService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * vip 0元购商品订单 前端控制器
 * </p>
 */
@Api(tags = "5-03 会员0元购订单", description = "会员0元购订单相关接口")
@RestController
@RequestMapping(value = {"{version}/order/vip/zero"})
public class VipZeroCommodityOrderController {

    private static final Logger log = LoggerFactory.getLogger(VipZeroCommodityOrderController.class);
    // @Resource resolves the bean by field name first and falls back to type, unlike the
    // @Autowired fields in the sibling controllers.
    @Resource
    private VipZeroCommodityOrderService vipZeroCommodityOrderService;


    @ApiOperation(value = "05-03-01  获取用户vip 0元购订单", notes = "获取用户vip 0元购订单-带分页")
    @GetMapping(value = "list")
    @ApiVersion(1)
    public ResponseJson<List<UserVipZeroCommodityOrderInfoVO>> listAll(ListAllVipZeroOrderParam param) {
        // The service's list is returned as the response data unchanged. Exceptions are not caught
        // here and reach Spring's error handling.
        return ResponseJson.ok(vipZeroCommodityOrderService.listAll(param));
    }


    @ApiOperation(value = "05-03-02  是否可以下vip 0元购订单", notes = "是否可以下vip 0元购订单")
    @GetMapping(value = "canOrder")
    @ApiVersion(1)
    public ResponseJson<Boolean> canOrderVipZeroCommodity(UserIdParam param) {
        // The Boolean from the service becomes the data field of an ok response. A refusal is
        // therefore false inside a successful response, not an error status.
        return ResponseJson.ok(vipZeroCommodityOrderService.canOrderVipZeroCommodity(param));
    }
}
