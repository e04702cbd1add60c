/*
 * Carries a role code and a role name.
 */
package com.zennerix.fossicker.model.param.security;

import lombok.Data;

@Data
public class RoleParam {

    private String roleCode;

    private String roleName;
}
