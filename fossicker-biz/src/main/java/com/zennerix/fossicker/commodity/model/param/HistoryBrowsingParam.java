/*
 * Request for one user's browsing history: the BasicParam fields plus a required user id, with
 * equality covering the inherited fields as well.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 浏览足迹查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "浏览足迹查询参数")
public class HistoryBrowsingParam extends BasicParam {
    @ApiModelProperty(value = "用户id", required = true)
    private Long userId;
}
