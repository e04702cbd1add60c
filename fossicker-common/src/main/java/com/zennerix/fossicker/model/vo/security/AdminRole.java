/*
 * Admin role with a numeric id, code and display name. The fixed serialVersionUID keeps serialized
 * forms compatible across recompiles.
 */
package com.zennerix.fossicker.model.vo.security;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

@Data
public class AdminRole implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    @ApiModelProperty("角色编码")
    private String roleCode;

    @ApiModelProperty("角色名称")
    private String roleName;
}
