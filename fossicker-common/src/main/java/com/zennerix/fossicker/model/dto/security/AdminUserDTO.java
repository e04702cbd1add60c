/*
 * Admin user plus the fields an edit needs: role ids, a new password, and who last updated it and
 * when.
 */
package com.zennerix.fossicker.model.dto.security;

import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import com.zennerix.fossicker.model.vo.security.AdminUser;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminUserDTO extends AdminUser {

    /**
     * Several roles arrive as one string, for example "1,3" for roles 1 and 3, to be split on the
     * commas.
     */
    @ApiModelProperty("角色id，英文逗号分隔")
    private String roleId;

    @ApiModelProperty("新密码")
    private String newPassword;

    private Date updateTime;

    private String updateUser;
}
