/*
 * A request body carrying only the required user ID.
 */
package com.zennerix.fossicker.order.model.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class UserIdParam {

    @ApiModelProperty(value = "用户ID", required = true)
    private Long userId;
}
