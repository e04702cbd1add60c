/*
 * Carries one optional flag for the activity response, built through the Lombok builder with
 * generated accessors.
 */
package com.zennerix.fossicker.activity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

/**
 * @description: 活动信息
 */
@ApiModel("活动信息")
@Data
@Builder
public class TemporaryActivityVO {
    /**
     * A boxed Boolean, so it stays null when the builder never sets it.
     */
    @ApiModelProperty(value = "是否领取过新人礼包", example = "false")
    private Boolean claimedPacket;
}
