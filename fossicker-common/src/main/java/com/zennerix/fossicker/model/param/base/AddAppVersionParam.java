/*
 * A request to add an app version for a channel: version number, download link, notes, force and
 * status bytes, and an audit flag.
 */
package com.zennerix.fossicker.model.param.base;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "添加版本")
public class AddAppVersionParam {

    @ApiModelProperty("渠道id")
    private Long channelId;

    @ApiModelProperty("版本号")
    private String version;

    @ApiModelProperty("下载地址")
    private String downloadLink;

    @ApiModelProperty("更新内容")
    private String content;

    /**
     * force and status are Bytes with documented codes 0 and 1; UpdateAppVersionParam inherits
     * both unchanged.
     */
    @ApiModelProperty("是否强制更新 0：否 1：是")
    private Byte force;

    @ApiModelProperty("状态 0：停用 1：启用")
    private Byte status;

    @ApiModelProperty("是否提包中")
    private Boolean auditStatus;
}
