/*
 * Groups browsed commodities under one date; the date is a plain string, so its format is whatever
 * the code filling it writes.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "历史浏览商品")
public class HistoryBrowsingDTO{
    @ApiModelProperty("浏览日期")
    private String date;

    @ApiModelProperty("商品列表")
    private List<CommoditySearchDTO> commoditySearchDTO;

}
