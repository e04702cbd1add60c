/*
 * Adds the scene number and key to the fields inherited from AdvertSceneDTO; with callSuper,
 * equality also compares those inherited fields.
 */
package com.zennerix.fossicker.activity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 一个场景下发的广告策略
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "场景广告策略")
public class AdvertStrategyDTO extends AdvertSceneDTO {

    @ApiModelProperty("场景编号，见 AdvertSceneEnum")
    private Integer scene;

    @ApiModelProperty("场景key，如 index、drawRedPackage")
    private String sceneKey;
}
