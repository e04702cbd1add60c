/*
 * Adds a deposit amount to the shared list item, and the Lombok-generated equals and hashCode
 * compare only that field, not the inherited ones.
 */
package com.zennerix.fossicker.commodity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=false)
@ApiModel(description = "首页精选、各个分类相关商品列表对象")
public class CategoryCommodityListItem extends BaseCommodityListItem {

    /**
     * Starts at zero rather than null, so an item never given a deposit still reports 0.
     */
    @ApiModelProperty("定金")
    private Double handsel = 0d;

}
