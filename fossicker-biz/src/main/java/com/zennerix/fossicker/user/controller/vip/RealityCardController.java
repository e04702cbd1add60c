/*
 * Handles the physical membership card flow under a versioned path. It submits purchase details
 * that create a user from a phone number, looks up the price for a sales channel, returns a user's
 * order after an SMS code check, and requests a refund. RealityCardService holds the business
 * logic and reports outcomes through a Message. On success the controller reads named parameters
 * from that Message; otherwise it turns the Message itself into the response. Only the order query
 * uses SmsFacadeService.
 */
package com.zennerix.fossicker.user.controller.vip;

import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.service.vip.RealityCardService;
import com.zennerix.fossicker.user.model.dto.vip.RealityCardOrderDTO;
import com.zennerix.fossicker.user.model.param.RealityCardOrderRefundParam;
import com.zennerix.fossicker.user.model.param.RealityCardParam;
import com.zennerix.fossicker.user.model.param.RealityCardQueryParam;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "9-10 实体会员卡相关接口", description = "实体卡表单信息填写相关接口")
@RestController
@RequestMapping("{version}/user/vip/public/realitycard")
public class RealityCardController {

    private final RealityCardService realityCardService;

    private final SmsFacadeService smsFacadeService;

    @Autowired
    public RealityCardController(RealityCardService realityCardService, SmsFacadeService smsFacadeService) {
        this.realityCardService = realityCardService;
        this.smsFacadeService = smsFacadeService;
    }

    @ApiOperation(value = "9-10-1 提交实体卡购买信息，返回创建的用户ID",
            notes = "根据手机号码创建用户，如果返回状态码为【400】则说明用户已存在或手机号码不正确")
    @PostMapping
    @ApiVersion(1)
    public ResponseJson<Long> create(@RequestBody RealityCardParam param) {
        // save reports success or failure in a Message instead of throwing. On success the new
        // user's id is read from its "uid" parameter, and the cast expects the service to have
        // stored a Long there.
        Message message = realityCardService.save(param);
        if (message.isSuccess()) {
            Long userId = (Long) message.getParam("uid");
            return ResponseJson.ok(userId);
        }
        // On failure the Message becomes the response, and the annotation documents a 400 when the
        // user already exists or the phone number is invalid.
        return ResponseJson.build(message);
    }

    @ApiOperation(value = "9-10-2 根据渠道实付金额",
            notes = "不同渠道投放价格不同，这里返回的实付金额")
    @GetMapping("channel")
    @ApiVersion(1)
    public ResponseJson<BigDecimal> channel(BasicParam param) {
        // The price is chosen by the chnl value in the shared BasicParam, so each channel can be
        // quoted its own paid amount.
        return ResponseJson.ok(realityCardService.getChannelPrice(param.getChnl()));
    }

    @ApiOperation(value = "9-10-3 查询用户订单",
            notes = "根据手机号码和申请的验证码获取订单，如果返回【400】则说明验证码校验失败,用户无订单时result为null")
    @GetMapping("order")
    @ApiVersion(1)
    public ResponseJson<RealityCardOrderDTO> queryOrder(RealityCardQueryParam param) {

        // Both blank checks run before the SMS lookup, so a missing phone or code gets a 400
        // without touching the SMS service.
        if (StringUtils.isBlank(param.getPhone())) {
            return ResponseJson.badReqeuset("请输入手机号码");
        }

        if (StringUtils.isBlank(param.getSmsCode())) {
            return ResponseJson.badReqeuset("请输入验证码");
        }

        // The stored code is fetched under the LOGIN template, so the user must enter the code
        // issued for login.
        String code = smsFacadeService.getCode(param.getPhone(), SmsTempEnum.LOGIN);

        // Any mismatch ends the request with a 400 before the order is read; per the notes, a user
        // with no order gets a null result, not an error.
        if (StringUtils.notEquals(code, param.getSmsCode())) {
            return ResponseJson.badReqeuset("验证码错误");
        }

        return ResponseJson.ok(realityCardService.queryOrder(param));
    }

    @ApiOperation(value = "9-10-4 用户订单申请退款",
            notes = "如果返回状态码为【400】则表示退款失败，失败原因见errorMsg，【200】表示退款成功并返回最新状态的退款订单信息（退款为异步，可能显示为退款中）")
    @PostMapping("refund")
    @ApiVersion(1)
    public ResponseJson<RealityCardOrderDTO> refund(@RequestBody RealityCardOrderRefundParam param) {
        Message message = realityCardService.execRefund(param);
        if (message.isSuccess()) {
            // The "res" parameter carries the refreshed order, and because the refund runs
            // asynchronously its status may still show as refunding.
            return ResponseJson.ok(message.getParam("res"));
        }
        return ResponseJson.build(message);
    }
}
