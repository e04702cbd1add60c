/*
 * Sets one validity window, from start time to end time, for several goods items in one pool at
 * once.
 */
package com.zennerix.fossicker.model.param.commodity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
@ApiModel(description = "批量设置有效期")
public class BatchTimerStatusParam {

    /**
     * A list of Long ids, one for each goods item that shares the window below.
     */
    @ApiModelProperty("商品编码")
    private List<Long> goodsId;

    @ApiModelProperty("商品池id")
    private Long poolsId;

    @ApiModelProperty("有效期开始时间")
    private Date startTime;

    @ApiModelProperty("有效期结束时间")
    private Date endTime;
}
