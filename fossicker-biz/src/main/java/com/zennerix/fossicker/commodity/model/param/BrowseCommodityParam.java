/*
 * Request to claim a browsing reward, carrying the user and goods ids on top of BasicParam. equals
 * and hashCode include the BasicParam fields.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.vo.BasicParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 浏览商品领取奖励
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "浏览商品领取奖励参数")
public class BrowseCommodityParam extends BasicParam {
    @ApiModelProperty(value = "用户id", required = true)
    private Long userId;
    @ApiModelProperty(value = "商品id", required = true)
    private Long goodsId;
}
