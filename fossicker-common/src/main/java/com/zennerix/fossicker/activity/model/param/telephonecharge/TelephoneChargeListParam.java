/*
 * Paged query over a user's phone-charge list, optionally filtered by status.
 */
package com.zennerix.fossicker.activity.model.param.telephonecharge;

import com.zennerix.fossicker.vo.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "话费清单查询参数")
@Data
public class TelephoneChargeListParam extends PageParam {

    @ApiModelProperty("用户ID")
    private Long userId;

    /**
     * A status of 0 asks for entries of every status rather than for a status coded 0.
     */
    @ApiModelProperty("状态，0 全部")
    private Integer status;
}
