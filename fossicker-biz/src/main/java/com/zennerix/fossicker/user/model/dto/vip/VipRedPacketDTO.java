/*
 * Summarises a member's red packets: the unopened count, the count opened today and the total
 * amount opened. Both counts are primitive ints, so they default to zero.
 */
package com.zennerix.fossicker.user.model.dto.vip;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel(description = "vip 红包信息")
public class VipRedPacketDTO {

    @ApiModelProperty(value = "未领取红包数")
    private int allNotOpenRpNub;

    @ApiModelProperty(value = "今日已领取")
    private int openRpNubToday;

    @ApiModelProperty(value = "已领取红包金额")
    private BigDecimal openRpAmountAll;
}
