/*
 * Request body for removing the scheduled listing changes of several goods in one commodity pool,
 * sent to the business service.
 */
package com.zennerix.fossicker.admin.param;

import io.swagger.annotations.ApiModelProperty;
import java.util.List;
import lombok.Data;

/**
 * 批量移除商品定时上下架参数（fossicker-biz commodity/facade/time/remove/all）
 */
@Data
public class CommodityBatchQuartStatusParam {

    @ApiModelProperty("商品池id")
    private Long poolsId;

    @ApiModelProperty("商品id集合")
    private List<String> goodsIdList;
}
