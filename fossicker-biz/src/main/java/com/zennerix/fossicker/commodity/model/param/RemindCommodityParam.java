/*
 * Sets or cancels a flash-sale reminder for one user and goods item; remindStatus starts at 1,
 * meaning set, when the request leaves it out.
 */
package com.zennerix.fossicker.commodity.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 秒杀商品提醒参数
 */
@Data
@ApiModel(description = "秒杀商品提醒参数")
public class RemindCommodityParam {
    @ApiModelProperty(value = "用户id", required = true)
    private Long userId;
    @ApiModelProperty(value = "商品id", required = true)
    private Long goodsId;
    @ApiModelProperty("提醒状态:1-设置提醒,0-取消提醒")
    private Integer remindStatus = 1;
}
