/*
 * A client version row extended with its channel's OS type, name and code, so one object carries
 * both the version and its channel.
 */
package com.zennerix.fossicker.model.dto.base;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "客户端版本")
public class AppVersionDTO extends com.zennerix.fossicker.model.entity.user.ClientAppVersion {

    @ApiModelProperty("系统类型 1：Android 2：IOS")
    private Integer mobileType;

    @ApiModelProperty("渠道名称")
    private String name;

    @ApiModelProperty("渠道编码")
    private String code;
}
