/*
 * A serializable summary of a goods item: a string id, title, price after coupon, commission and a
 * status byte.
 */
package com.zennerix.fossicker.model.entity.commodity;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class CommodityInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles, as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is a String here, unlike the Long goodsId used by the pool beans.
     */
    @ApiModelProperty("商品id")
    private String goodId;

    @ApiModelProperty("商品标题")
    private String commodityTitle;

    @ApiModelProperty("券后价")
    private BigDecimal discountPrice;

    @ApiModelProperty("佣金")
    private BigDecimal commissionPrice;

    @ApiModelProperty("状态")
    private Byte status;
}
