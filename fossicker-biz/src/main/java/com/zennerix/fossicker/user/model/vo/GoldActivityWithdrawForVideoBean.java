/*
 * Swagger-documented holder, with Lombok-generated accessors, for a video withdrawal activity's
 * day count, required completion count and button label.
 */
package com.zennerix.fossicker.user.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "视频详情")
public class GoldActivityWithdrawForVideoBean {

    @ApiModelProperty("天")
    private Integer days;

    @ApiModelProperty("活动类型完成条件（如：所需看视频次数和所需签到天数）")
    private Integer activityNeedNum;

    @ApiModelProperty("按钮文案")
    private String buttonType;
}
