/*
 * A paged admin user query filtered by username, name and an Integer status code.
 */
package com.zennerix.fossicker.model.param.security;

import com.zennerix.newidea.component.vo.PageParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminUserParam extends PageParam {

    private String username;

    private String name;

    private Integer status;
}
