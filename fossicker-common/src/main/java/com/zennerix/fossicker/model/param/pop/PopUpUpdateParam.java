/*
 * An update request for a pop-up: every create field, with its validation rules, plus an id that
 * must also be non-null when validated.
 */
package com.zennerix.fossicker.model.param.pop;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import javax.validation.constraints.NotNull;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "弹窗修改参数")
public class PopUpUpdateParam extends PopUpCreateParam {

    @ApiModelProperty(value = "弹窗id", required = true)
    @NotNull(message = "弹窗id不能为空")
    private Long id;

}
