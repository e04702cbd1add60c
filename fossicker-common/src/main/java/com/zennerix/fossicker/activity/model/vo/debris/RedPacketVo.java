/*
 * Describes one red packet's lottery progress and unlock state; Lombok generates accessors,
 * equals, hashCode and toString.
 */
package com.zennerix.fossicker.activity.model.vo.debris;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 红包信息视图类
 */
@Data
@ApiModel("红包信息视图类")
public class RedPacketVo {

    /**
     * Boxed types here default to null when unset.
     */
    @ApiModelProperty("红包id")
    private Long redPacketId;

    @ApiModelProperty("当前抽奖次数")
    private Integer currentLotteryNum;

    @ApiModelProperty("目标抽奖次数")
    private Integer targetLotteryNum;

    @ApiModelProperty("当前红包状态，0：待解锁，1：已解锁，2：已领取")
    private Integer status;
}
