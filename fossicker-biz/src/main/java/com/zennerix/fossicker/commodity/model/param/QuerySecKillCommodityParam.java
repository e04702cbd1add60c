/*
 * Flash-sale list query with the user, the time-slot hour, and paging that starts at page 1 with
 * size 10. startTime and endTime are hidden from the generated API docs, so clients are not told
 * about them.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 秒杀商品列表查询参数
 */
@Data
@ApiModel(description = "秒杀商品列表查询参数")
public class QuerySecKillCommodityParam {
    @ApiModelProperty("用户id")
    private Long userId;
    @ApiModelProperty("时间段开始小时(见秒杀时间段列表)，不填为当前时段")
    private Integer hour;
    @ApiModelProperty("页码")
    private Integer pageNum = 1;
    @ApiModelProperty("每页数量")
    private Integer pageSize = 10;
    @ApiModelProperty(hidden = true)
    private Date startTime;
    @ApiModelProperty(hidden = true)
    private Date endTime;
}
