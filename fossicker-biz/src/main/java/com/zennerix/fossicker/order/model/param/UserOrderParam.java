/*
 * Paged order-list query for one user with an optional settlement-status filter. Equality ignores
 * the PageParam fields because callSuper is false.
 */
package com.zennerix.fossicker.order.model.param;

import com.zennerix.fossicker.vo.PageParam;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户订单列表参数（分页）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UserOrderParam extends PageParam {

    @ApiModelProperty(value = "用户ID", required = true)
    private Long userId;

    @ApiModelProperty("订单状态 0：待结算|1：已结算|2：失效，不传为全部")
    private Integer orderStatus;
}
