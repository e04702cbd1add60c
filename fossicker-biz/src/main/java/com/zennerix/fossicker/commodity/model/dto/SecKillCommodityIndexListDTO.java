/*
 * Groups home-page flash-sale items into two lists of SecKillCommodityIndexDTO alongside a
 * countdown value, and Lombok @Data generates the accessors.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "秒杀商品主页展示list实体类")
public class SecKillCommodityIndexListDTO {
    @ApiModelProperty(value = "淘抢购商品列表")
    List<SecKillCommodityIndexDTO> taoCommodityList;

    @ApiModelProperty(value = "聚划算商品列表")
    List<SecKillCommodityIndexDTO> juCommodityList;

    @ApiModelProperty(value = "倒计时时间")
    private Long countDownTime;
}
