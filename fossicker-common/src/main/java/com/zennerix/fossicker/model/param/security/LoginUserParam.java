/*
 * A login request. When the object is validated, @NotBlank rejects a username or password that is
 * null, empty or whitespace only.
 */
package com.zennerix.fossicker.model.param.security;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
@ApiModel(description = "登录")
public class LoginUserParam {

    @ApiModelProperty("用户名")
    @NotBlank(message = "用户名不能为空")
    private String username;

    @ApiModelProperty("密码")
    @NotBlank(message = "密码不能为空")
    private String password;
}
