/*
 * Coupon value, commission value and rebate purchase link returned to the super-entry detail page.
 * @Data supplies the accessors, and each field stays null until it is set.
 */
package com.zennerix.fossicker.commodity.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "商品优惠信息-超级入口商品详情页调用")
@Data
public class CommodityCouponInfoFromSuper {

    @ApiModelProperty(value = "优惠券面额")
    private Double couponPrice;

    @ApiModelProperty(value = "佣金值")
    private Double commissionPrice;

    @ApiModelProperty(value = "返佣购买链接")
    private String couponUrl;
}
