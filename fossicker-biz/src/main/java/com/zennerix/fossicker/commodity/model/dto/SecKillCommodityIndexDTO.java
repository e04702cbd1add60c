/*
 * Describes one flash-sale item shown on the home page. Lombok generates the accessors, an
 * all-arguments constructor and a builder, and toBuilder copies an existing instance's values into
 * a new builder. Swagger annotations describe each field in the API schema.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * @Package com.zennerix.fossicker.commodity.model.dto
 * @Description: 秒杀商品主页展示实体类
 */
@Builder(toBuilder = true)
@AllArgsConstructor
@Data
@ApiModel(description = "秒杀商品主页展示实体类")
public class SecKillCommodityIndexDTO {
    @ApiModelProperty(value = "商品id")
    private Long goodsId;

    @ApiModelProperty(value = "商品标题")
    private String commodityTitle;

    @ApiModelProperty(value = "图片url")
    private String imgUrl;

    @ApiModelProperty(value = "商品价格")
    private Double reservePrice;

    @ApiModelProperty(value = "商品价格")
    private Double commodityPrice;

    /**
     * Its schema description defines 0 as not claimable and 1 as claimable, and the Integer
     * wrapper also allows null.
     */
    @ApiModelProperty(value = "惠好省金币可领状态,0:不可领,1:可领")
    private Integer goldStatus;

    @ApiModelProperty(value = "惠好省金币数量")
    private Integer goldNum;
}
