/*
 * A password change request with username, old password and new password. Each must be non-blank
 * when validated, so an empty string or one made only of spaces fails.
 */
package com.zennerix.fossicker.model.param.security;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
@ApiModel(description = "修改密码")
public class ModifyPasswordParam {

    @ApiModelProperty("用户名")
    @NotBlank(message = "用户名不能为空")
    private String username;

    @ApiModelProperty("原密码")
    @NotBlank(message = "原密码不能为空")
    private String oldPassword;

    @ApiModelProperty("新密码")
    @NotBlank(message = "新密码不能为空")
    private String newPassword;
}
