/*
 * Request body for a user's pop-up click event, adding a user id and a pop-up id to what
 * BasicParam carries.
 */
package com.zennerix.fossicker.base.param;

import com.zennerix.fossicker.vo.BasicParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "用户点击弹窗事件上传参数")
public class PopUpWindowsClickParam extends BasicParam {

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("弹窗id")
    private Long popUpId;

}
