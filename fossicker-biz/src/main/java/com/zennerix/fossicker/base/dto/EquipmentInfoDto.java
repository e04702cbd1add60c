/*
 * Response holding the server-side device id, the user id and the silent-user flag.
 */
package com.zennerix.fossicker.base.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设备上报结果：设备id与绑定的（静默）用户
 */
@Data
@NoArgsConstructor
@ApiModel(description = "设备与静默用户信息")
public class EquipmentInfoDto {

    @ApiModelProperty("服务端的设备唯一标识")
    private String equipmentId;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("是否为静默用户")
    private Boolean hasMutedUser;

    /**
     * Takes userId first, then equipmentId, which is the reverse of the field order; hasMutedUser
     * stays null until it is set.
     */
    public EquipmentInfoDto(Long userId, String equipmentId) {
        this.userId = userId;
        this.equipmentId = equipmentId;
    }
}
