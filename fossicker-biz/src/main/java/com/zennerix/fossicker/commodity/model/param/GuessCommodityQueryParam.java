/*
 * Paging request for recommended goods. The page number and size start at 1 and 10 unless set, and
 * equality includes the BasicParam fields.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 猜你喜欢查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "猜你喜欢查询参数")
public class GuessCommodityQueryParam extends BasicParam {
    @ApiModelProperty("用户id")
    private Long userId;
    @ApiModelProperty("页码")
    private Integer pageNum = 1;
    @ApiModelProperty("每页数量")
    private Integer pageSize = 10;
}
