/*
 * The logged-in admin as returned to the client: id, username, phone and roles. It carries no
 * password or status.
 */
package com.zennerix.fossicker.model.vo.security;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "当前用户")
public class CurrentUserVo {

    /**
     * Field order fixes the all-args constructor's parameters: roles first, then id, username and
     * phone.
     */
    @ApiModelProperty("角色")
    private List<AdminRole> roles;

    @ApiModelProperty("用户id")
    private Long id;

    @ApiModelProperty("用户名")
    private String username;

    @ApiModelProperty("手机号")
    private String phone;
}
