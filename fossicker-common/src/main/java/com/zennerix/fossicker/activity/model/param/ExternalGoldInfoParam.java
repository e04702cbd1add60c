/*
 * Signed partner request asking for a user's gold-coin balance; it inherits sign and signValid
 * from the external base request.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "获取用户金币余额信息")
@Data
@EqualsAndHashCode(callSuper = true)
public class ExternalGoldInfoParam extends ExternalBasicParam {

    @ApiModelProperty("用户id")
    private Long userId;
}
