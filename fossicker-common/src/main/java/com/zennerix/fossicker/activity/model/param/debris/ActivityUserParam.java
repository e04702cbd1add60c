/*
 * Request for a user to receive a fragment of one activity prize, identified by activityAwardId,
 * alongside the BasicParam fields.
 */
package com.zennerix.fossicker.activity.model.param.debris;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@ApiModel("用户领取碎片入参")
@Data
public class ActivityUserParam extends BasicParam {

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("活动的奖品id")
    private Long activityAwardId;
}
