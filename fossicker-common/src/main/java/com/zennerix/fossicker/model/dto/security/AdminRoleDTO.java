/*
 * Admin role with an Integer id, a role code and a display name.
 */
package com.zennerix.fossicker.model.dto.security;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class AdminRoleDTO {

    private Integer id;

    @ApiModelProperty("角色编码")
    private String roleCode;

    @ApiModelProperty("角色名称")
    private String roleName;
}
