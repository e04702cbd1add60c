/*
 * Holds a user's saved commodity entry: the shared list-item fields plus a validity flag and a
 * main image. Equality checks only these two fields and ignores the inherited ones.
 */
package com.zennerix.fossicker.commodity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "用户收藏")
@ToString
public class CommodityCollectionVO extends BaseCommodityListItem {


    /**
     * Boxed, so it can be null when never set, which is distinct from 0.
     */
    @ApiModelProperty("有效状态,0-失效,1-有效")
    private Integer validStatus;

    @ApiModelProperty("主图")
    private String mainPic;

}
