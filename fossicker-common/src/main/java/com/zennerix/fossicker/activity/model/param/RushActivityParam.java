/*
 * Flash-sale request naming one activity by id, with no user or platform fields.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "抢购活动参数")
@Data
public class RushActivityParam {

    @ApiModelProperty("活动ID")
    private Long id;
}
