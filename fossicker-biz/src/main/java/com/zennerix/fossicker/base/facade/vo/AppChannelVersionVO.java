/*
 * Response shape for a version check; AppVersionServiceImpl fills it by copying same-named
 * properties from a stored channel version, so renaming a field here silently leaves it null.
 */
package com.zennerix.fossicker.base.facade.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "App版本更新信息")
public class AppChannelVersionVO {

    @ApiModelProperty("最新版本号")
    private String version;

    @ApiModelProperty("下载地址")
    private String downloadLink;

    @ApiModelProperty("更新内容")
    private String content;

    @ApiModelProperty("是否强制更新 0：否 1：是")
    private Byte force;
}
