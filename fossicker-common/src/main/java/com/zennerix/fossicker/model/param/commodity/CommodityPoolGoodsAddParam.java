/*
 * Adds one goods item to a pool with its code, name, sort and validity window. The pool id is
 * named commodityPoolId here rather than poolId as in CommodityGoodsPoolRelationBean, so a copy by
 * property name leaves that field unset.
 */
package com.zennerix.fossicker.model.param.commodity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
@ApiModel(description = "商品池添加商品")
public class CommodityPoolGoodsAddParam {

    @ApiModelProperty("商品池id")
    private Long commodityPoolId;

    @ApiModelProperty("商品id")
    private Long goodsId;

    @ApiModelProperty("商品编码")
    private String goodsCode;

    @ApiModelProperty("商品名称")
    private String goodsName;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("有效期开始时间")
    private Date startTime;

    @ApiModelProperty("有效期结束时间")
    private Date endTime;
}
