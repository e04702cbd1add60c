/*
 * Request body sent after a video finishes playing, which adds a video type code, an exchange id
 * and a withdrawal type code to the fields inherited from GoldWithdrawRightNowParam.
 */
package com.zennerix.fossicker.user.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is false, equals and hashCode compare only the three fields declared here and
 * ignore inherited ones.
 */
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "视频播放完以后调用接口 （满足提现条件会自动提现）")
@Data
public class VideoAddParam extends GoldWithdrawRightNowParam{

    @ApiModelProperty(value = "视频播放顺序code   VIPVIDEO：会员视频  | TEACHVIDEO ： 省钱教学视频 | OTHER :其他视频（广电通；激励视频）", required = true)
    private String videoTypeCode;

    @ApiModelProperty(value = "兑换id", required = true)
    private Long id;

    @ApiModelProperty(value = "提现类型 1：新人专享视频活动 | 2：普通视频活动 | 3，邀请活动   | 4:签到活动 |5:常规提现", required = true)
    private Integer type;

}
