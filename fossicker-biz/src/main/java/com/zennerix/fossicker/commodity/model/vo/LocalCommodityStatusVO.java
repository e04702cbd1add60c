/*
 * Carries a goods id together with its listing status for the local goods library; Lombok
 * generates the accessors and Swagger documents both fields.
 */
package com.zennerix.fossicker.commodity.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 本地商品库上下架状态
 */
@Data
@ApiModel(description = "本地商品库上下架状态")
public class LocalCommodityStatusVO {
    @ApiModelProperty("商品id")
    private Long goodsId;
    @ApiModelProperty("状态:0下架 1上架")
    private Byte status;
}
