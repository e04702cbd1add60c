/*
 * A paged version query filtered by channel, mobile system type and status.
 */
package com.zennerix.fossicker.model.param.base;

import com.zennerix.newidea.component.vo.PageParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "版本列表查询")
public class AppVersionParam extends PageParam {

    @ApiModelProperty("渠道id")
    private Long channelId;

    /**
     * It uses 1 for Android and 2 for iOS, the same two codes as CommonEquipment's platform, which
     * also has 3 for web.
     */
    @ApiModelProperty("系统类型 1：Android 2：IOS")
    private Integer mobileType;

    @ApiModelProperty("状态 0：停用 1：启用")
    private Byte status;
}
