/*
 * A request to add a task: title, subtitle, sort, decimal reward and jump URL.
 */
package com.zennerix.fossicker.model.param.task;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.math.BigDecimal;
import lombok.Data;

@Data
@ApiModel(description = "添加任务")
public class TaskAddParam {

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("副标题")
    private String subTitle;

    /**
     * This is called sort here but order in TaskBean, so a copy by property name leaves
     * TaskBean.order unset.
     */
    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("奖励")
    private BigDecimal reward;

    @ApiModelProperty("跳转地址")
    private String url;
}
