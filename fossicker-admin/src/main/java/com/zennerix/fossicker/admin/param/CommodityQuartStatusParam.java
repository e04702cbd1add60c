/*
 * Request body for scheduling one good's listing and delisting times within a commodity pool; a
 * null start time means list immediately.
 */
package com.zennerix.fossicker.admin.param;

import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

/**
 * 商品定时上下架参数（fossicker-biz commodity/facade/time/*）
 */
@Data
public class CommodityQuartStatusParam {

    @ApiModelProperty("商品池id")
    private Long poolsId;

    @ApiModelProperty("商品id")
    private Long goodsId;

    @ApiModelProperty("定时上架时间，为空则立即上架")
    private Date startTime;

    @ApiModelProperty("定时下架时间")
    private Date endTime;
}
