/*
 * Paging fields come from PageParam. Because callSuper is false, equals and hashCode compare only
 * userId.
 */
package com.zennerix.fossicker.order.model.param;

import com.zennerix.fossicker.vo.PageParam;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户vip 0元购订单列表参数（分页）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ListAllVipZeroOrderParam extends PageParam {

    @ApiModelProperty(value = "用户ID", required = true)
    private Long userId;
}
