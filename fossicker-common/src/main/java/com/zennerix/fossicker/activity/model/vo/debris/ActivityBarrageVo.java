/*
 * Holds one barrage entry for the activity list: a masked phone number and an award title.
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
 * Outside this package, instances come from the builder or from the no-arg constructor plus
 * setters.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@ApiModel("活动列表弹幕VO")
public class ActivityBarrageVo {

    @ApiModelProperty("脱敏手机号码")
    private String phone;

    @ApiModelProperty("奖品名称")
    private String awardTitle;
}
