/*
 * Request parameters for a VIP zero-price commodity detail lookup, adding a user id and commodity
 * id to BasicParam; the required flags only mark them in the API docs.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "vip 0元购商品详情请求参数")
public class VipZeroCommodityDetailParam extends BasicParam {
    @ApiModelProperty(value = "用户id", required = true)
    private Long userId;
    @ApiModelProperty(value = "商品id", required = true)
    private Long commodityId;

}
