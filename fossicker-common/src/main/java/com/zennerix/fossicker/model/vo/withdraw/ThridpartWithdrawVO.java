/*
 * Withdrawal record as listed: who asked, how much money and gold, through which channel and
 * account, its state and its result. Each coded field (payChannel, state, withdrawType) comes with
 * a matching name field for display, which is filled separately.
 */
package com.zennerix.fossicker.model.vo.withdraw;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.math.BigDecimal;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The builder suits code that fills fields in one expression. The no-arg constructor lets a mapper
 * create the object and then call the setters.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "提现记录")
public class ThridpartWithdrawVO {

    private Long id;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("用户昵称")
    private String nickName;

    @ApiModelProperty("提现金额")
    private BigDecimal amount;

    @ApiModelProperty("提现金币")
    private Integer goldNum;

    @ApiModelProperty("提现渠道")
    private String payChannel;

    @ApiModelProperty("提现渠道名称")
    private String payChannelName;

    @ApiModelProperty("提现账号")
    private String payAccount;

    @ApiModelProperty("真实姓名")
    private String realName;

    @ApiModelProperty("状态")
    private Byte state;

    @ApiModelProperty("状态名称")
    private String stateName;

    @ApiModelProperty("提现类型")
    private String withdrawType;

    @ApiModelProperty("提现类型名称")
    private String withdrawTypeName;

    /**
     * This is a String, unlike createTime, so whatever text is set goes out as is, with no date
     * formatting.
     */
    @ApiModelProperty("到账时间")
    private String paymentTime;

    @ApiModelProperty("结果")
    private String result;

    @ApiModelProperty("申请时间")
    private Date createTime;
}
