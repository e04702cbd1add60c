/*
 * Paging plus a required user and an optional ELE or MEITUAN source filter. equals and hashCode
 * ignore the inherited PageParam fields because callSuper is false.
 */
package com.zennerix.fossicker.order.model.param;

import com.zennerix.fossicker.vo.PageParam;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 外卖订单列表参数（分页）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TakeOutOrderParam extends PageParam {

    @ApiModelProperty(value = "用户ID", required = true)
    private Long userId;

    @ApiModelProperty("订单来源 ELE | MEITUAN，不传为全部")
    private String source;
}
