/*
 * Request body naming the user and which take-out platform's link to fetch.
 */
package com.zennerix.fossicker.order.model.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "外卖订单查询参数")
public class TakeOutJumpInfoParam {

    @ApiModelProperty(value = "用户ID", required = true)
    private Long userId;

    /**
     * Documented codes are 1 for Ele.me and 2 for Meituan; nothing in this class checks the value.
     */
    @ApiModelProperty(value = "获取跳转的链接类型 1 饿了么 | 2 美团", required = true)
    private Integer jumpType;

}
