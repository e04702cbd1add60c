/*
 * Links one goods item to one pool, with its sort position, binding status, shelf status, shelf
 * flag, validity window and creation time.
 */
package com.zennerix.fossicker.model.entity.commodity;

import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@Data
public class CommodityGoodsPoolRelationBean {

    private Long id;

    @ApiModelProperty("商品池id")
    private Long poolId;

    @ApiModelProperty("商品id")
    private Long goodsId;

    @ApiModelProperty("排序")
    private Integer sort;

    /**
     * status and statusType are independent codes: status marks the link as bound (0) or removed
     * (1), while statusType marks it on shelf (1) or off shelf (2).
     */
    @ApiModelProperty("0：绑定 1：移除")
    private Integer status;

    @ApiModelProperty("上下架状态 1：上架 2：下架")
    private Integer statusType;

    @ApiModelProperty("下架标识")
    private String lowerShelf;

    private Date startTime;

    private Date endTime;

    private Date createTime;
}
