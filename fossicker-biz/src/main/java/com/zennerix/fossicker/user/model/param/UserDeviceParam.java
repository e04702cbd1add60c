/*
 * Request body for reporting a user's device and push registration details; Lombok's @Data
 * generates the accessors, and the Swagger annotations mark every field as required.
 */
package com.zennerix.fossicker.user.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "上报推送信息参数")
@Data
public class UserDeviceParam {

    @ApiModelProperty(value = "用户id", required = true)
    private Long userId;

    @ApiModelProperty(value = "注册客户端  1：安卓   2：ios", required = true)
    private String registerClient;

    @ApiModelProperty(value = "手机型号", required = true)
    private String phoneModel;

    @ApiModelProperty(value = "推送token", required = true)
    private String pushToken;

    /**
     * The field initializer supplies a fixed platform value, so an instance whose platform is
     * never set does not hold null.
     */
    @ApiModelProperty(value = "推送平台  默认固定值：UMENG", required = true)
    private String pushPlatform = "UMENG";

}
