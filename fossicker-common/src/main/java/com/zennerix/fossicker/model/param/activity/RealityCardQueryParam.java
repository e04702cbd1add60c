/*
 * A paged filter for card records by phone, recipient, pay status and delivery status. equals and
 * hashCode also include the inherited PageParam fields.
 */
package com.zennerix.fossicker.model.param.activity;

import com.zennerix.newidea.component.vo.PageParam;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "实体卡列表")
public class RealityCardQueryParam extends PageParam {

    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("收货人")
    private String name;

    /**
     * Both statuses are Integer rather than int, so they stay null when the request leaves them
     * out.
     */
    @ApiModelProperty("支付状态")
    private Integer payStatus;

    @ApiModelProperty("发货状态")
    private Integer deliverStatus;
}
