/*
 * Member-selection list request extending BasicParam with a user ID and a pool ID; Lombok
 * generates the accessors, and its equals and hashCode also include the superclass's fields.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 会员精选列表参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "会员精选")
public class ChoicenessListParam extends BasicParam {

    @ApiModelProperty(value = "用户id", required = true)
    private Long userId;

    @ApiModelProperty("商品池ID 淘宝: 20 天猫: 21 京东: 22")
    private Long poolId;

}
