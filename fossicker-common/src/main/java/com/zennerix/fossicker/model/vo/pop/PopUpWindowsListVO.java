/*
 * Adds a status to the window detail: 1 not started, 2 running, 3 ended. callSuper makes equals
 * and hashCode include the inherited fields.
 */
package com.zennerix.fossicker.model.vo.pop;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PopUpWindowsListVO extends PopUpWindowsDetailVO {

    @ApiModelProperty("状态 1：未开始 2：进行中 3：已结束")
    private Integer status;

}
