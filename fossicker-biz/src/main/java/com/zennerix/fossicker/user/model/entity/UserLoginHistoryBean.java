/*
 * Holds one login-history row for a user: the device, the login time, the login type and the IP.
 * Lombok supplies accessors, a builder, both constructors and equality that also compares
 * BaseBean's fields.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.newidea.component.vo.BaseBean;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 用户登录历史（user_login_history）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UserLoginHistoryBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String equipment;
    private Date lastLoginTime;
    private String loginType;
    private String lastLoginIp;
}
