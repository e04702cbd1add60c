/*
 * Treasure-box open request carrying just a user id, with no BasicParam fields unlike many
 * requests here.
 */
package com.zennerix.fossicker.activity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "开宝箱入参")
@Data
public class OpenTreasureBoxParam {

    @ApiModelProperty("用户id")
    private Long userId;
}
