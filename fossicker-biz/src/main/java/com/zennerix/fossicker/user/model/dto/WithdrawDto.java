/*
 * Describes one withdrawal record for display, with its channel, amount, timing, type and review
 * state, documented for Swagger. Because of Lombok's @Builder there is no no-argument constructor,
 * so instances are created through the builder. Equality also compares the fields inherited from
 * BaseBean.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.newidea.component.vo.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @Description: 提现对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "用户提现记录")
@Builder
public class WithdrawDto extends BaseBean {

    @ApiModelProperty(value = "提现渠道 微信提现|支付宝提现")
    private String payChannelTitle;

    @ApiModelProperty(value = "提现金额")
    private BigDecimal amount;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "第三方提现成功时间")
    private Date paymentTime;

    @ApiModelProperty(value = "提现类型 BALANCE:余额提现|GOLD:金币提现")
    private String withdrawTypeTitle;

    /**
     * The numeric state has four codes but stateTitle has three texts, since code 3 is still shown
     * to users as under review.
     */
    @ApiModelProperty(value = "提现状态 1-审核中 2-支付成功 3-支付失败（三方调用失败，给用户展示审核中） 4-审核失败")
    private Byte state;

    @ApiModelProperty(value = "提现状态 审核中|已到账|已拒绝")
    private String stateTitle;

    @ApiModelProperty(value = "预计到账时间")
    private Date predictDate;


}
