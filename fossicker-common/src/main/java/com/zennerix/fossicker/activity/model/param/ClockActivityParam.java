/*
 * Check-in activity request carrying only the user id.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@ApiModel(description = "打卡活动参数")
@Data
public class ClockActivityParam {

    /**
     * When the parameter is validated, a null user id is rejected with the message below.
     */
    @ApiModelProperty(value = "用户id", required = true)
    @NotNull(message = "用户id不能为空")
    private Long userId;
}
