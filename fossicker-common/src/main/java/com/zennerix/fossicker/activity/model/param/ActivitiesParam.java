/*
 * Input for fetching activity information when the app starts: the shared BasicParam fields plus a
 * user id.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "App启动时获取活动信息入参")
@EqualsAndHashCode(callSuper = true)
@Data
public class ActivitiesParam extends BasicParam {

    @ApiModelProperty("用户id")
    private Long userId;
}
