/*
 * Carries one row of a commodity pool listing for the API, joining the pool-goods relation with
 * goods details, price and shelf state. Instances come from the Lombok builder, and @Data adds
 * accessors, equality and toString.
 */
package com.zennerix.fossicker.model.vo.commodity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@ApiModel(value = "商品池列表信息")
@Builder
@Data
public class CommodityGoodsVO {

    @ApiModelProperty("关系id")
    private Long relationId;

    @ApiModelProperty("商品池id")
    private Long poolId;

    @ApiModelProperty("商品信息表id")
    private Long goodsId;

    @ApiModelProperty("商品id")
    private String goodsCode;

    @ApiModelProperty("商品名称")
    private String goodsName;

    @ApiModelProperty("劵后价")
    private BigDecimal preferentialPrice;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("关系创建时间")
    private Date relationCreateTime;

    @ApiModelProperty("上下架状态，1-上架，2-下架")
    private Integer statusType;

    @ApiModelProperty("上架有效时间")
    private String effectiveTimer;

    /**
     * The removal reason is held as text, so the codes 1 to 4 are strings, not numbers.
     */
    @ApiModelProperty("下架备注，1-商品价格变动自动下架，2-商品失效自动下架，3-定时下架，4-手动下架")
    private String lowerShelf;

    /**
     * Held as a Double rather than a BigDecimal like the coupon price, so its decimal value is not
     * exact.
     */
    @ApiModelProperty("新人首单最高价格")
    private Double newBieMaxPrice;

    @ApiModelProperty("商品上架时间")
    private Date startTime;

    @ApiModelProperty("商品下架时间")
    private Date endTime;
}
