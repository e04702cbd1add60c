/*
 * Treasure box state for the client: a status code saying whether it can be opened, plus the next
 * opening time.
 */
package com.zennerix.fossicker.activity.facade.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@ApiModel("宝箱状态")
public class TreasureBoxFacadeDTO {

    @ApiModelProperty(value = "宝箱状态 0:未开启-可开启 1:已开过-不可开启",example = "0")
    private Integer status;

    @ApiModelProperty("下次开启时间")
    private Date nextOpenTime;
}
