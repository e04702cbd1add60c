/*
 * Request to double a gold reward of one kind for a user, on top of the BasicParam fields.
 */
package com.zennerix.fossicker.activity.model.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel(description = "金币翻倍入参")
@EqualsAndHashCode(callSuper = true)
@Data
public class GoldDoubleParam extends BasicParam {

    /**
     * The type codes appear only in the API description; nothing in this class limits the value to
     * 1 through 5.
     */
    @ApiModelProperty(value = "翻倍类型 1:开箱 2:浏览 3:签到 4:任务 5:新手", example = "3")
    private Integer type;

    @ApiModelProperty("用户id")
    private Long userId;
}
