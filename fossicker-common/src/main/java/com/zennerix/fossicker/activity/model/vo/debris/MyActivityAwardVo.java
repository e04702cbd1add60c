/*
 * Represents one award the user holds in a given phase, with debris progress, award type and claim
 * status; Lombok @Data generates its accessors and equality methods.
 */
package com.zennerix.fossicker.activity.model.vo.debris;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("我的奖品Vo")
public class MyActivityAwardVo {

    @ApiModelProperty("我的奖品期数id")
    private Long phaseId;

    @ApiModelProperty("活动奖品id")
    private Long activityAwardId;

    @ApiModelProperty("展示奖品标题")
    private String title;

    @ApiModelProperty("当前的碎片数量")
    private Integer currentDebrisNum;

    @ApiModelProperty("目标的碎片数量")
    private Integer targetDebrisNum;

    @ApiModelProperty("奖品主图")
    private String mainPicture;

    /**
     * Type and status are plain integer codes; nothing here rejects values outside those listed in
     * the annotations.
     */
    @ApiModelProperty("奖品的类型，1：话费券，2：虚拟商品")
    private Integer type;

    @ApiModelProperty("当日是否是首次领取")
    private Boolean firstReceive;

    @ApiModelProperty("领取状态：1：可用，2：已过期，3：已兑换")
    private Integer status;


}
