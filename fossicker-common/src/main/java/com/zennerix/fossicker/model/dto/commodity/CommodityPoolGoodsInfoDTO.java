/*
 * Carries one commodity-pool goods record fetched by goods ID: title, prices, commission figures,
 * a timed window and sort order, with Lombok generating its builder and accessors.
 */
package com.zennerix.fossicker.model.dto.commodity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 商品池根据商品ID获取商品信息数据
 */
@ApiModel("商品池根据商品ID获取商品信息数据")
@Builder
@Data
public class CommodityPoolGoodsInfoDTO {

    @ApiModelProperty("商品id")
    private Long goodsId;

    @ApiModelProperty("商品标题")
    private String commodityTitle;

    /**
     * Held as a plain percentage number, so 1% is stored as 1, not 0.01.
     */
    @ApiModelProperty("三方的佣金比例 如 %1 则是1")
    private BigDecimal commissionRate;

    /**
     * For example, an original price of 100 with a 20 coupon gives 80.
     */
    @ApiModelProperty("优惠后价格 = 商品原价 - 优惠券面额")
    private BigDecimal preferentialPrice;

    @ApiModelProperty("佣金值 （库中提取）")
    private BigDecimal platformCommissionPrice;

    @ApiModelProperty("定时开始时间")
    private Date startTime;

    @ApiModelProperty("定时结束时间")
    private Date endTime;

    @ApiModelProperty("排序")
    private Integer sort;

}
