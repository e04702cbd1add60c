/*
 * Reports the outcome of claiming a debris piece: a success flag plus the award's picture, short
 * title and its current and target debris counts.
 */
package com.zennerix.fossicker.activity.model.vo.debris;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor is package-private, so other packages build instances through the
 * builder or through the no-arg constructor.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel("领取碎片结果VO")
public class ReceiveDebrisResultVo {

    @ApiModelProperty("是否领取成功")
    private Boolean success;

    @ApiModelProperty("活动奖品id")
    private Long activityAwardId;

    @ApiModelProperty("奖品主图")
    private String mainPicture;

    @ApiModelProperty("奖品简称")
    private String title;

    @ApiModelProperty("目标的碎片数量")
    private Integer targetDebrisNum;

    @ApiModelProperty("当前碎片个数")
    private Integer currentDebrisNum;
}
