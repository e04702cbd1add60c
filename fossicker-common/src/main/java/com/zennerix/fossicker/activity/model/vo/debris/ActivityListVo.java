/*
 * Describes one activity award in the list response, with its price, main picture and the user's
 * debris progress; Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.zennerix.fossicker.activity.model.vo.debris;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel("活动列表VO")
public class ActivityListVo {

    @ApiModelProperty("活动奖品id")
    private Long activityAwardId;

    @ApiModelProperty("奖品描述")
    private String description;

    @ApiModelProperty("奖品价格")
    private BigDecimal price;

    @ApiModelProperty("奖品主图")
    private String mainPicture;

    @ApiModelProperty("当日是否是首次领取")
    private Boolean firstReceive;

    /**
     * Progress is this count against targetDebrisNum; both are Integer wrappers, so either may be
     * null if never set.
     */
    @ApiModelProperty("用户当前碎片个数")
    private Integer currentDebrisNum;

    @ApiModelProperty("目标的碎片数量")
    private Integer targetDebrisNum;

}
