/*
 * Reports a treasure box as a status code plus the next opening time, built through the Lombok
 * builder.
 */
package com.zennerix.fossicker.activity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.util.Date;

/**
 * @description: 宝箱状态
 */

@ApiModel("宝箱状态")
@Data
@Builder
public class TreasureBoxVO {
    /**
     * Only codes 0 and 1 are described, and the field does not restrict its range.
     */
    @ApiModelProperty(value = "宝箱状态 0:未开启-可开启 1:已开过-不可开启", example = "0")
    private Integer status;
    /**
     * Left null unless the builder sets it.
     */
    @ApiModelProperty("下次开启时间")
    private Date nextOpenTime;
}
